/*
 * Gives every entity shared bound-property support, audit stamping from the logged-in user,
 * standard validation messages and a few rounding helpers. Subclasses supply the key, the
 * validation and the audit accessors. create() and update() fill the audit fields through those
 * accessors. addUpdateListener wires changeSupport so that any property edit restamps the update
 * audit fields. A validation result is a string, where msgNoError's "OK" means valid, and
 * getSaveError(List) applies that rule to detail rows.
 */
package entity;

import common.LoginInfo;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public abstract class BaseEntity {

    /**
     * Created in the instance initializer below, which runs before any subclass constructor body,
     * so setters and create() called from constructors can fire events.
     */
    protected PropertyChangeSupport changeSupport;

    {
        changeSupport = new PropertyChangeSupport(this);
    }

    public abstract Object getPrimarykey();

    /**
     * Returns msgNoError() when the record may be saved, otherwise one readable reason.
     */
    public abstract String getSaveError();

    public abstract String getCreatedID();

    public abstract void setCreatedID(String createdID);

    public abstract Date getCreatedDate();

    public abstract void setCreatedDate(Date createdDate);

    public abstract String getUpdatedID();

    public abstract void setUpdatedID(String updatedID);

    public abstract Date getUpdatedDate();

    public abstract void setUpdatedDate(Date updatedDate);

    /**
     * Final, so subclass constructors that call it always get this behaviour; with no logged-in
     * user the creation fields keep their current values.
     */
    public final void create() {
        if (LoginInfo.getUser() != null) {
            setCreatedID(LoginInfo.getUser().getUserCode());
            setCreatedDate(new Date());
        }
    }

    public void update() {
        if (LoginInfo.getUser() != null) {
            setUpdatedID(LoginInfo.getUser().getUserCode());
            setUpdatedDate(new Date());
        }
    }

    public void addUpdateListener() {
        addPropertyChangeListener(new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent pce) {
                // Any edit other than to the update audit fields records the current user as
                // updater, which needs a logged-in user; the update date is reset on every event.
                if (!pce.getPropertyName().equals("updatedDate") && !pce.getPropertyName().equals("updatedID")) {
                    setUpdatedID(LoginInfo.getUser().getUserCode());
                }
                setUpdatedDate(new Date());
            }
        });
    }

    public String msgNoError() {
        return "OK";
    }

    public String msgValueRequired(String field) {
        return "Value required for " + field;
    }
    
    public String msgValueCannotBeZero(String field) {
        return "Value for " + field + " cannot be zero";
    }
    
    public String msgValueCannotBeNegative(String field) {
        return "Value for " + field + " cannot be negative";
    }
    
    public String msgValueCannotBeLater(String firstDate,String secondDate) {
        return firstDate + " cannot be later than " + secondDate;
    }
    
    public String msgValueCannotBeMoreThan(String firstValue,String secondValue) {
        return firstValue + " cannot be more than " + secondValue;
    }
    
    public String msgValueCannotBeLessThan(String firstValue,String secondValue) {
        return firstValue + " cannot be less than " + secondValue;
    }
    
    public String msgStringMustBeAtLeast(String field, String numOfCharacters) {
        return field + " must be at least " + numOfCharacters + " characters long";
    }

    public String msgStringMustBeExactly(String field, String numOfCharacters) {
        return field + " must be exactly " + numOfCharacters + " characters long";
    }

    /**
     * Checks detail rows in order and stops at the first failure, numbering rows from 1. Example:
     * if the second row returns "Value required for Code", the result is "Detail row # 2: Value
     * required for Code". Each element must be a BaseEntity, or the cast throws
     * ClassCastException.
     */
    public String getSaveError(List list) {
        if (list.isEmpty()) {
            return "Record must have at least one detail.";
        }
        String value = null;
        {
            String noError = msgNoError();
            for (int i = 0; i < list.size(); i++) {
                value = ((BaseEntity) list.get(i)).getSaveError();
                if (!value.equals(noError)) {
                    return "Detail row # " + Integer.toString(i + 1) + ": " + value;
                }
            }
            return msgNoError();
        }
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.removePropertyChangeListener(listener);
    }

    public void firePropertyChange(String name, Object oldValue, Object newValue) {
        changeSupport.firePropertyChange(name, oldValue, newValue);
    }

    
    public String msgValueCannotBeBefore(String firstDate,String secondDate) {
        return firstDate + " cannot be before than " + secondDate;
    }
    
      /**
       * Rounds to two decimals with Math.round on the value times 100, so halves go up: 1.237
       * becomes about 123.7, rounds to 124 and returns 1.24. Null passes through unchanged.
       */
      public static Double round2(Double num) {
        if (num==null){
            return null;
        }else{
        double result = num*100;

        result = Math.round(result);
        result = result/100;

        return result;}
    }
      public static Double halfround8thplace(Double num) {

     // Locale.ROOT fixes '.' as the decimal separator so Double.valueOf can parse the formatted
     // text; '#' drops trailing zeros and HALF_UP rounds at the eighth decimal. The formatted
     // value is also printed to standard output.
     DecimalFormat df = new DecimalFormat("#.########", new DecimalFormatSymbols(Locale.ROOT));
     df.setRoundingMode(RoundingMode.HALF_UP);
     
     java.lang.System.out.println(df.format(num));
    return Double.valueOf(df.format(num));

    }
      public static Double halfround6thplace(Double num) {

     // Works like the eight-place version but rounds at the sixth decimal.
     DecimalFormat df = new DecimalFormat("#.######", new DecimalFormatSymbols(Locale.ROOT));
     df.setRoundingMode(RoundingMode.HALF_UP);
     
     java.lang.System.out.println(df.format(num));
    return Double.valueOf(df.format(num));

    }
}
