/*
 * Builds a Swing form for one Person's personal, contact and schooling details, laid out with
 * GroupLayout inside a bordered sub-panel, with a single source-of-awareness row beneath it. The
 * Person is held in an EntityContainer: setEntity puts it there and getEntity reads it back. Each
 * visible widget is tied to a ${person.…} path by a READ_WRITE auto-binding, so values flow from
 * the Person into the widgets and edits flow back into that same Person. initComponents builds all
 * bindings and activates them together at its end. Every input starts disabled; each constructor
 * then passes most of them, though neither ageField nor positionField, to the inherited
 * addBaseEditableAlways, and the String constructor treats the value "spouse" specially for civil
 * status.
 */
package panel;

import com.toedter.calendar.JDateChooser;

import converter.CivilStatusConverter;
import converter.GenderConverter;

import entity.Person;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;

import org.jdesktop.beansbinding.BindingGroup;

/**
 * Relies on BasePanel for addBaseEditableAlways and for the getEntity/setEntity pair it overrides.
 * The form's own state is its widgets, the EntityContainer that serves as the binding source, and
 * the BindingGroup that owns every binding.
 */
public class PersonPanel extends BasePanel {

    /** Creates new form PersonPanel1 */
    public PersonPanel(String function) {
        // initComponents must run first. It creates every widget and binding, so each field
        // referenced below is null until it returns, and addBaseEditableAlways would otherwise
        // receive null.
        initComponents();
        // Calling equals on the argument means a null function throws NullPointerException. The
        // match is exact and case-sensitive, so "Spouse" or " spouse" fall through to the else
        // branch like any other value.
        if (function.equals("spouse")) {
            // For a spouse the civil status combo is disabled again (initComponents already did
            // so) and is kept out of the addBaseEditableAlways registration that the else branch
            // performs.
            this.civilStatusField.setEnabled(false);
        } else {
            // Any function value other than "spouse" registers civil status just like the
            // remaining inputs.
            addBaseEditableAlways(this.civilStatusField);
        }

        // These seventeen inputs are registered whatever function says, matching the no-argument
        // constructor's list apart from civil status, which the branch above handled; ageField is
        // in neither list.
        addBaseEditableAlways(this.lastNameField);
        addBaseEditableAlways(this.firstNameField);
        addBaseEditableAlways(this.middleNameField);
        addBaseEditableAlways(this.sexField);
        addBaseEditableAlways(this.nationalityField);
        addBaseEditableAlways(this.birthdayField);
        addBaseEditableAlways(this.placeOfBirthField);
        addBaseEditableAlways(this.religionField);
        addBaseEditableAlways(this.residenceAddressField);
        addBaseEditableAlways(this.residencePhoneNoField);
        addBaseEditableAlways(this.provincialAddressField);
        addBaseEditableAlways(this.provincialPhoneNoField);
        addBaseEditableAlways(this.cellphoneNoField);
        addBaseEditableAlways(this.emailField);
        addBaseEditableAlways(this.educationalAttainmentField);
        addBaseEditableAlways(this.lastAttendedSchoolField);
        // awarenessField lies outside jPanel5 in the layout, but it is registered the same way as
        // the inputs inside it.
        addBaseEditableAlways(this.awarenessField);

    }

    /**
     * Registers the same eighteen inputs as the String constructor does for a non-spouse function,
     * civil status included, with no branch and no argument to check.
     */
    public PersonPanel() {
        // Widgets exist only after this call, so the registrations below must follow it.
        initComponents();

        addBaseEditableAlways(this.lastNameField);
        addBaseEditableAlways(this.firstNameField);
        addBaseEditableAlways(this.middleNameField);
        addBaseEditableAlways(this.sexField);
        addBaseEditableAlways(this.nationalityField);
        addBaseEditableAlways(this.civilStatusField);
        addBaseEditableAlways(this.birthdayField);
        addBaseEditableAlways(this.placeOfBirthField);
        addBaseEditableAlways(this.religionField);
        addBaseEditableAlways(this.residenceAddressField);
        addBaseEditableAlways(this.residencePhoneNoField);
        addBaseEditableAlways(this.provincialAddressField);
        addBaseEditableAlways(this.provincialPhoneNoField);
        addBaseEditableAlways(this.cellphoneNoField);
        addBaseEditableAlways(this.emailField);
        addBaseEditableAlways(this.educationalAttainmentField);
        addBaseEditableAlways(this.lastAttendedSchoolField);
        addBaseEditableAlways(this.awarenessField);
    }

    /**
     * Returns whatever Person entityContainer currently holds. Because the READ_WRITE bindings
     * write edits into that object's properties, the returned Person already carries changes the
     * user has typed.
     */
    @Override
    public Object getEntity() {
        return entityContainer.getPerson();
    }

    @Override
    public void setEntity(Object object) {
        // The cast throws ClassCastException for anything that is not a Person; null passes the
        // cast and is handed to setPerson as is. Every binding resolves its path through
        // entityContainer's person property, so the Person placed here is the one the form shows
        // and edits.
        entityContainer.setPerson((Person) object);
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Every binding built below is added to this group. None of them takes effect until
        // bindingGroup.bind() runs at the end of this method.
        bindingGroup = new BindingGroup();

        // The container is the source object for every ${person.…} binding, so it has to exist
        // before the first binding is created.
        entityContainer = new panel.EntityContainer();
        jLabel10 = new JLabel();
        positionField = new JTextField();
        jPanel5 = new JPanel();
        jLabel22 = new JLabel();
        jLabel23 = new JLabel();
        jLabel24 = new JLabel();
        lastNameField = new JTextField();
        nationalityField = new JTextField();
        jLabel25 = new JLabel();
        jLabel26 = new JLabel();
        firstNameField = new JTextField();
        civilStatusField = new JComboBox<>();
        middleNameField = new JTextField();
        jLabel27 = new JLabel();
        sexField = new JComboBox<>();
        religionField = new JTextField();
        jLabel30 = new JLabel();
        jLabel31 = new JLabel();
        // The calendar library's date chooser; it is bound below through its "date" property
        // rather than through text.
        birthdayField = new JDateChooser();
        ageField = new JTextField();
        jLabel32 = new JLabel();
        jLabel38 = new JLabel();
        jLabel39 = new JLabel();
        jLabel40 = new JLabel();
        jLabel41 = new JLabel();
        jLabel42 = new JLabel();
        jLabel43 = new JLabel();
        jLabel45 = new JLabel();
        jLabel46 = new JLabel();
        jLabel60 = new JLabel();
        jLabel20 = new JLabel();
        jLabel51 = new JLabel();
        cellphoneNoField = new JTextField();
        jLabel16 = new JLabel();
        jLabel52 = new JLabel();
        emailField = new JTextField();
        jLabel14 = new JLabel();
        jLabel53 = new JLabel();
        educationalAttainmentField = new JTextField();
        jLabel18 = new JLabel();
        jLabel54 = new JLabel();
        lastAttendedSchoolField = new JTextField();
        jLabel11 = new JLabel();
        jLabel47 = new JLabel();
        residenceAddressField = new JTextField();
        jLabel28 = new JLabel();
        jLabel49 = new JLabel();
        residencePhoneNoField = new JTextField();
        jLabel12 = new JLabel();
        jLabel48 = new JLabel();
        provincialAddressField = new JTextField();
        jLabel29 = new JLabel();
        jLabel50 = new JLabel();
        provincialPhoneNoField = new JTextField();
        placeOfBirthField = new JTextField();
        jLabel34 = new JLabel();
        jLabel55 = new JLabel();
        jLabel21 = new JLabel();
        awarenessField = new JTextField();

        jLabel10.setText("jLabel10");
        jLabel10.setName("jLabel10"); // NOI18N

        positionField.setEnabled(false);
        positionField.setName("positionField"); // NOI18N

        org.jdesktop.beansbinding.Binding binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop
                .beansbinding.ELProperty.create("${person.position}"), positionField, org.jdesktop.beansbinding.BeanProperty.create("text"), "positionFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("null");
        bindingGroup.addBinding(binding);

        // Preferred size of the whole form is 884 by 283 pixels. The layouts below still let
        // jPanel5 and the awareness field grow past it, because both allow Short.MAX_VALUE.
        setPreferredSize(new Dimension(884, 283));
        // The etched border frames only jPanel5, which holds every row of the form except the
        // source-of-awareness row.
        jPanel5.setBorder(BorderFactory.createEtchedBorder());
        jPanel5.setName("jPanel5"); // NOI18N

        // Captions are right-aligned so their text sits against the asterisk and field columns to
        // their right once the layout stretches the caption columns to equal width.
        jLabel22.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel22.setText("Middle Name:");
        jLabel22.setName("jLabel22"); // NOI18N

        jLabel23.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel23.setText("Nationality:");
        jLabel23.setName("jLabel23"); // NOI18N

        jLabel24.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel24.setText("First Name:");
        jLabel24.setName("jLabel24"); // NOI18N

        // Every input in this method is created disabled; the constructors afterwards decide which
        // ones are passed to addBaseEditableAlways.
        lastNameField.setEnabled(false);
        lastNameField.setName("lastNameField"); // NOI18N

        // READ_WRITE keeps person.lastName and the field's text in step in both directions. The
        // binding name lastNameFieldText is the key under which BindingGroup.getBinding can find
        // it later.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop
                .beansbinding.ELProperty.create("${person.lastName}"), lastNameField, org.jdesktop.beansbinding.BeanProperty.create("text"), "lastNameFieldText");
        // A null lastName is shown as an empty field.
        binding.setSourceNullValue("");
        // The path is unreadable when the container holds no Person, and the field then shows an
        // empty string as well. Setting this value at all matters: a binding with no unreadable
        // value leaves its target untouched when the path cannot be read. Most text bindings below
        // repeat this pair of settings.
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        nationalityField.setEnabled(false);
        nationalityField.setName("nationalityField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop
                .beansbinding.ELProperty.create("${person.nationality}"), nationalityField, org.jdesktop.beansbinding.BeanProperty.create("text"), "nationalityFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel25.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel25.setText("Civil Status:");
        jLabel25.setName("jLabel25"); // NOI18N

        jLabel26.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel26.setText("Sex:");
        jLabel26.setName("jLabel26"); // NOI18N

        firstNameField.setEnabled(false);
        firstNameField.setName("firstNameField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop
                .beansbinding.ELProperty.create("${person.firstName}"), firstNameField, org.jdesktop.beansbinding.BeanProperty.create("text"), "firstNameFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        // The combo offers exactly two strings and is not editable. A value from the converter
        // that is not one of them cannot be selected, because a non-editable JComboBox ignores
        // setSelectedItem for objects outside its list. This model also starts with its first
        // item, "Single", selected until the binding replaces it.
        civilStatusField.setModel(new DefaultComboBoxModel<>(new String[] { "Single", "Married" }));
        civilStatusField.setEnabled(false);
        civilStatusField.setName("civilStatusField"); // NOI18N

        // The target is the combo's selectedItem, so choosing an entry writes back through
        // CivilStatusConverter into person.civilStatus.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop
                .beansbinding.ELProperty.create("${person.civilStatus}"), civilStatusField, org.jdesktop.beansbinding.BeanProperty.create("selectedItem"), "civilStatusFieldSelectedItem");
        binding.setSourceNullValue(null);
        // With no Person loaded, the unreadable path sets selectedItem to null, which clears the
        // initial "Single" selection when the group is bound.
        binding.setSourceUnreadableValue(null);
        // CivilStatusConverter translates between the Person's civil status value and the combo's
        // entries in both directions, since the binding is READ_WRITE.
        binding.setConverter(new CivilStatusConverter());
        bindingGroup.addBinding(binding);

        middleNameField.setEnabled(false);
        middleNameField.setName("middleNameField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop
                .beansbinding.ELProperty.create("${person.middleName}"), middleNameField, org.jdesktop.beansbinding.BeanProperty.create("text"), "middleNameFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel27.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel27.setText("Date of Birth:");
        jLabel27.setName("jLabel27"); // NOI18N

        sexField.setModel(new DefaultComboBoxModel<>(new String[] { "Male", "Female" }));
        // An index of -1 undoes the model's default pick of the first item, so "Male" does not
        // appear chosen before a Person with a sex value is bound.
        sexField.setSelectedIndex(-1);
        sexField.setEnabled(false);
        sexField.setName("sexField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop
                .beansbinding.ELProperty.create("${person.sex}"), sexField, org.jdesktop.beansbinding.BeanProperty.create("selectedItem"), "sexFieldSelectedItem");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        // GenderConverter plays the same role for person.sex that CivilStatusConverter plays for
        // civil status, under the same rule that its output must equal "Male" or "Female" to be
        // selected.
        binding.setConverter(new GenderConverter());
        bindingGroup.addBinding(binding);

        religionField.setEnabled(false);
        religionField.setName("religionField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop
                .beansbinding.ELProperty.create("${person.religion}"), religionField, org.jdesktop.beansbinding.BeanProperty.create("text"), "religionField");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel30.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel30.setText("Last Name:");
        jLabel30.setName("jLabel30"); // NOI18N

        jLabel31.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel31.setText("Religion:");
        jLabel31.setName("jLabel31"); // NOI18N

        birthdayField.setEnabled(false);
        birthdayField.setName("birthdayField"); // NOI18N

        // The chooser's "date" property is exchanged directly with person.birthday, with no
        // converter in between.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop
                .beansbinding.ELProperty.create("${person.birthday}"), birthdayField, org.jdesktop.beansbinding.BeanProperty.create("date"), "birthdayFieldDate");
        binding.setSourceNullValue(null);
        // A null birthday, or no Person at all, clears the chooser's date.
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        ageField.setEnabled(false);
        ageField.setName("ageField"); // NOI18N

        // Unlike most bindings here, this one has no name, no null or unreadable substitute and no
        // converter. When no Person is loaded the path is unreadable, so the field keeps whatever
        // text it had. ageField is also the only visible input that neither constructor passes to
        // addBaseEditableAlways.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop
                .beansbinding.ELProperty.create("${person.age}"), ageField, org.jdesktop.beansbinding.BeanProperty.create("text"));
        bindingGroup.addBinding(binding);

        // A JTextField fires an ActionEvent when Enter is pressed in it; this anonymous listener
        // forwards that event to ageFieldActionPerformed. provincialAddressField and
        // awarenessField use the same pattern.
        ageField.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                ageFieldActionPerformed(evt);
            }
        });

        jLabel32.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel32.setText("Age :");
        jLabel32.setName("jLabel32"); // NOI18N

        // The red asterisk labels, in colour 255,25,0, carry no behaviour of their own. Each one
        // is placed beside a caption by the layouts below, for example jLabel38 next to Last Name
        // and jLabel43 next to Date of Birth.
        jLabel38.setForeground(new Color(255, 25, 0));
        jLabel38.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel38.setText("*");
        jLabel38.setName("jLabel38"); // NOI18N

        jLabel39.setForeground(new Color(255, 25, 0));
        jLabel39.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel39.setText("*");
        jLabel39.setName("jLabel39"); // NOI18N

        jLabel40.setForeground(new Color(255, 25, 0));
        jLabel40.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel40.setText("*");
        jLabel40.setName("jLabel40"); // NOI18N

        jLabel41.setForeground(new Color(255, 25, 0));
        jLabel41.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel41.setText("*");
        jLabel41.setName("jLabel41"); // NOI18N

        jLabel42.setForeground(new Color(255, 25, 0));
        jLabel42.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel42.setText("*");
        jLabel42.setName("jLabel42"); // NOI18N

        jLabel43.setForeground(new Color(255, 25, 0));
        jLabel43.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel43.setText("*");
        jLabel43.setName("jLabel43"); // NOI18N

        jLabel45.setForeground(new Color(255, 25, 0));
        jLabel45.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel45.setText("*");
        jLabel45.setName("jLabel45"); // NOI18N

        jLabel46.setForeground(new Color(255, 25, 0));
        jLabel46.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel46.setText("*");
        jLabel46.setName("jLabel46"); // NOI18N

        jLabel60.setForeground(new Color(255, 25, 0));
        jLabel60.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel60.setText("*");
        jLabel60.setName("jLabel60"); // NOI18N

        jLabel20.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel20.setText("Cellphone No.:");
        jLabel20.setName("jLabel20"); // NOI18N

        jLabel51.setForeground(new Color(255, 25, 0));
        jLabel51.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel51.setText("*");
        jLabel51.setName("jLabel51"); // NOI18N

        cellphoneNoField.setEnabled(false);
        cellphoneNoField.setName("cellphoneNoField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop
                .beansbinding.ELProperty.create("${person.cellphoneNo}"), cellphoneNoField, org.jdesktop.beansbinding.BeanProperty.create("text"), "cellphoneNoFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel16.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel16.setText("E-Mail:");
        jLabel16.setName("jLabel16"); // NOI18N

        jLabel52.setForeground(new Color(255, 25, 0));
        jLabel52.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel52.setText("*");
        jLabel52.setName("jLabel52"); // NOI18N

        emailField.setEnabled(false);
        emailField.setName("emailField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop
                .beansbinding.ELProperty.create("${person.email}"), emailField, org.jdesktop.beansbinding.BeanProperty.create("text"), "emailFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel14.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel14.setText("Education:");
        jLabel14.setName("jLabel14"); // NOI18N

        jLabel53.setForeground(new Color(255, 25, 0));
        jLabel53.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel53.setText("*");
        jLabel53.setName("jLabel53"); // NOI18N

        // The caption only says "Education:", so the tooltip spells out the full meaning of the
        // field.
        educationalAttainmentField.setToolTipText("Educational Attainment");
        educationalAttainmentField.setEnabled(false);
        educationalAttainmentField.setName("educationalAttainmentField"); // NOI18N

        // Same null and unreadable handling as the other text bindings: a missing value or a
        // missing Person shows as an empty field.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop
                .beansbinding.ELProperty.create("${person.educationalAttainment}"), educationalAttainmentField, org.jdesktop.beansbinding.BeanProperty.create("text"),
                "educationalAttainmentFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel18.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel18.setText("School:");
        jLabel18.setName("jLabel18"); // NOI18N

        jLabel54.setForeground(new Color(255, 25, 0));
        jLabel54.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel54.setText("*");
        jLabel54.setName("jLabel54"); // NOI18N

        // The tooltip gives the full meaning behind the short "School:" caption.
        lastAttendedSchoolField.setToolTipText("School Last Attended");
        lastAttendedSchoolField.setEnabled(false);
        lastAttendedSchoolField.setName("lastAttendedSchoolField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop
                .beansbinding.ELProperty.create("${person.lastAttendedSchool}"), lastAttendedSchoolField, org.jdesktop.beansbinding.BeanProperty.create("text"),
                "lastAttendedSchoolField");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel11.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel11.setText("Residential Address:");
        jLabel11.setName("jLabel11"); // NOI18N

        jLabel47.setForeground(new Color(255, 25, 0));
        jLabel47.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel47.setText("*");
        jLabel47.setName("jLabel47"); // NOI18N

        residenceAddressField.setEnabled(false);
        residenceAddressField.setName("residenceAddressField"); // NOI18N

        // Residential and provincial address and phone fields all follow the lastName pattern.
        // They sit on the two bottom rows of jPanel5, which span both column blocks.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop
                .beansbinding.ELProperty.create("${person.residenceAddress}"), residenceAddressField, org.jdesktop.beansbinding.BeanProperty.create("text"),
                "residenceAddressFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel28.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel28.setText("Residential Phone:");
        jLabel28.setName("jLabel28"); // NOI18N

        jLabel49.setForeground(new Color(255, 25, 0));
        jLabel49.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel49.setText("*");
        jLabel49.setName("jLabel49"); // NOI18N

        residencePhoneNoField.setEnabled(false);
        residencePhoneNoField.setName("residencePhoneNoField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop
                .beansbinding.ELProperty.create("${person.residencePhoneNo}"), residencePhoneNoField, org.jdesktop.beansbinding.BeanProperty.create("text"), "residencePhoneNoFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel12.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel12.setText("Provincial Address:");
        jLabel12.setName("jLabel12"); // NOI18N

        jLabel48.setForeground(new Color(255, 25, 0));
        jLabel48.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel48.setText("*");
        jLabel48.setName("jLabel48"); // NOI18N

        provincialAddressField.setEnabled(false);
        provincialAddressField.setName("provincialAddressField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop
                .beansbinding.ELProperty.create("${person.provincialAddress}"), provincialAddressField, org.jdesktop.beansbinding.BeanProperty.create("text"),
                "provincialAddressFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        // Enter in the provincial address field is routed to
        // provincialAddressFieldActionPerformed.
        provincialAddressField.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                provincialAddressFieldActionPerformed(evt);
            }
        });

        jLabel29.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel29.setText("Provincial Phone:");
        jLabel29.setName("jLabel29"); // NOI18N

        jLabel50.setForeground(new Color(255, 25, 0));
        jLabel50.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel50.setText("*");
        jLabel50.setName("jLabel50"); // NOI18N

        provincialPhoneNoField.setEnabled(false);
        provincialPhoneNoField.setName("provincialPhoneNoField"); // NOI18N

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop
                .beansbinding.ELProperty.create("${person.provincialPhoneNo}"), provincialPhoneNoField, org.jdesktop.beansbinding.BeanProperty.create("text"), "provincialPhoneNoField");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        placeOfBirthField.setEnabled(false);
        placeOfBirthField.setName("placeOfBirthField"); // NOI18N

        // The widget is named placeOfBirthField, but the path it follows is person.birthPlace.
        // Like the age binding, it sets no substitutes, so an absent Person leaves the text
        // unchanged, while a null birthPlace is passed straight to the field as null.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop
                .beansbinding.ELProperty.create("${person.birthPlace}"), placeOfBirthField, org.jdesktop.beansbinding.BeanProperty.create("text"));
        bindingGroup.addBinding(binding);

        jLabel34.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel34.setText("Place of Birth:");
        jLabel34.setName("jLabel34"); // NOI18N

        jLabel55.setForeground(new Color(255, 25, 0));
        jLabel55.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel55.setText("*");
        jLabel55.setName("jLabel55"); // NOI18N

        // jPanel5 gets its own GroupLayout. Its horizontal group places caption, asterisk and
        // field columns for two side-by-side blocks; the address rows extend under the left block
        // and the phone rows under the right block.
        GroupLayout jPanel5Layout = new GroupLayout(jPanel5);
        jPanel5.setLayout(jPanel5Layout);
        // The left block holds Last, First and Middle Name, Nationality, Civil Status, Religion
        // and Cellphone; the right block holds Date of Birth, Place of Birth, Age, Sex, E-Mail,
        // Education and School. Groups created with resizable set to false stay at their preferred
        // width, so the captions and asterisks inside them stretch to a common width and line up.
        // Address captions are fixed at 107 pixels. Civil status prefers 311 pixels and place of
        // birth 314 pixels, and the MAX_VALUE field columns take up any extra width.
        jPanel5Layout.setHorizontalGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(jPanel5Layout.createSequentialGroup().addContainerGap().addGroup(jPanel5Layout.
                createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(jPanel5Layout.createSequentialGroup().addGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(
                                        jLabel11, GroupLayout.PREFERRED_SIZE, 107, GroupLayout.PREFERRED_SIZE).addComponent(jLabel12, GroupLayout.PREFERRED_SIZE, 107, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(ComponentPlacement.RELATED).addGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false).addComponent(jLabel48, GroupLayout
                                        .DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(jLabel47)).addPreferredGap(ComponentPlacement.RELATED).addGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(residenceAddressField)
                                        .addComponent(provincialAddressField))).addGroup(jPanel5Layout.createSequentialGroup().addGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment
                                                .TRAILING, false).addComponent(jLabel30, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(jLabel20, GroupLayout
                                                        .DEFAULT_SIZE, 107, Short.MAX_VALUE).addComponent(jLabel31, GroupLayout.PREFERRED_SIZE, 69, GroupLayout.PREFERRED_SIZE).addComponent(jLabel25,
                                                                GroupLayout.PREFERRED_SIZE, 89, GroupLayout.PREFERRED_SIZE).addComponent(jLabel24, GroupLayout.PREFERRED_SIZE, 89, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(jLabel22, GroupLayout.PREFERRED_SIZE, 97, GroupLayout.PREFERRED_SIZE).addComponent(jLabel23, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short
                                            .MAX_VALUE)).addPreferredGap(ComponentPlacement.RELATED).addGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(jPanel5Layout
                                                    .createSequentialGroup().addGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false).addComponent(jLabel41,
                                                            GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(jLabel39)).addPreferredGap(ComponentPlacement.RELATED)
                                    .addGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(nationalityField).addComponent(civilStatusField, 0, 311, Short.MAX_VALUE)))
                                .addGroup(jPanel5Layout.createSequentialGroup().addGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false).addComponent(jLabel51,
                                        GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(jLabel46)).addPreferredGap(ComponentPlacement.RELATED).addGroup(jPanel5Layout
                                                .createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(religionField).addComponent(cellphoneNoField))).addGroup(jPanel5Layout
                                                    .createSequentialGroup().addGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(jPanel5Layout.createParallelGroup(
                                                            GroupLayout.Alignment.TRAILING, false).addComponent(jLabel42, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jLabel40, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).addComponent(jLabel38)).addPreferredGap(ComponentPlacement.RELATED).addGroup(jPanel5Layout
                        .createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(lastNameField).addComponent(middleNameField).addComponent(firstNameField)))))).addPreferredGap
                            (ComponentPlacement.RELATED).addGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(jPanel5Layout.createSequentialGroup().addGroup(jPanel5Layout
                    .createParallelGroup(GroupLayout.Alignment.LEADING, false).addComponent(jLabel28, GroupLayout.DEFAULT_SIZE, 96, Short.MAX_VALUE).addComponent(jLabel29, GroupLayout.DEFAULT_SIZE, GroupLayout
                    .DEFAULT_SIZE, Short.MAX_VALUE)).addGap(4, 4, 4)
                    .addGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(jLabel49).addComponent(jLabel50, GroupLayout.PREFERRED_SIZE, 8, GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(ComponentPlacement.RELATED).addGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(residencePhoneNoField)
                            .addComponent(provincialPhoneNoField))).addGroup(jPanel5Layout.createSequentialGroup().addGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addGroup(jPanel5Layout.createSequentialGroup().addGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false).addComponent(jLabel27,
                                            GroupLayout.DEFAULT_SIZE, 96, Short.MAX_VALUE).addComponent(jLabel18, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(
                        jLabel14, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(jLabel16, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(
                        jLabel26, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(jLabel32, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addPreferredGap(ComponentPlacement.RELATED).addGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false).addComponent(jLabel52,
                            GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jLabel60, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jLabel45, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jLabel43, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jLabel53, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jLabel54, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))).addGroup(jPanel5Layout.createSequentialGroup()
                                            .addComponent(jLabel34, GroupLayout.PREFERRED_SIZE, 96, GroupLayout.PREFERRED_SIZE).addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jLabel55, GroupLayout.PREFERRED_SIZE, 6, GroupLayout.PREFERRED_SIZE))).addPreferredGap(ComponentPlacement.RELATED).addGroup(jPanel5Layout
                .createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(placeOfBirthField, GroupLayout.DEFAULT_SIZE, 314, Short.MAX_VALUE).addComponent(sexField, 0, GroupLayout.DEFAULT_SIZE, Short
                        .MAX_VALUE).addComponent(ageField).addComponent(birthdayField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(emailField)
                .addComponent(educationalAttainmentField).addComponent(lastAttendedSchoolField))))));
        // Vertically, the Last Name row shares its top with the Date of Birth chooser. Below it,
        // the left and right blocks stack independently inside a TRAILING parallel group, so their
        // bottoms align. The two address and phone rows follow, and BASELINE groups align each
        // caption, asterisk and field on their text. The Place of Birth caption sits in the First
        // Name row, while its field leads the right block.
        jPanel5Layout.setVerticalGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(jPanel5Layout.createSequentialGroup().addGroup(jPanel5Layout
                .createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(jLabel30).addComponent(lastNameField,
                        GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(jLabel38).addComponent(jLabel27).addComponent(jLabel43))
            .addComponent(birthdayField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(ComponentPlacement.RELATED).addGroup(jPanel5Layout.
                createParallelGroup(GroupLayout.Alignment.TRAILING).addGroup(jPanel5Layout.createSequentialGroup().addGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.TRAILING).addComponent(
                        placeOfBirthField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout
                                .PREFERRED_SIZE).addComponent(jLabel55)).addPreferredGap(ComponentPlacement.RELATED).addGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(jLabel32).addGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(jLabel45).addComponent(ageField,
                                GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))).addPreferredGap(ComponentPlacement.RELATED).addGroup(jPanel5Layout
                .createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(jLabel26).addComponent(jLabel60).addComponent(sexField, GroupLayout
                        .PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED).addGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(jLabel16).addComponent(jLabel52)
                    .addComponent(emailField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(ComponentPlacement.RELATED).addGroup(jPanel5Layout
                        .createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(jLabel14).addComponent(jLabel53).addComponent(educationalAttainmentField, GroupLayout.PREFERRED_SIZE,
                                GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED).addGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(jLabel18).addComponent(jLabel54)
                    .addComponent(lastAttendedSchoolField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))).addGroup(jPanel5Layout
                        .createSequentialGroup().addGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(jLabel24).addComponent(jLabel40)
                .addComponent(firstNameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(jLabel34, GroupLayout.PREFERRED_SIZE, 18, GroupLayout
                        .PREFERRED_SIZE)).addPreferredGap(ComponentPlacement.RELATED).addGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(jLabel22)
                .addComponent(jLabel42).addComponent(middleNameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(ComponentPlacement.RELATED)
                                    .addGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(jLabel23).addComponent(jLabel39).addComponent(nationalityField,
                GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED).addGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(jLabel25).addComponent(civilStatusField,
                        GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabel41)).addPreferredGap
                            (ComponentPlacement.RELATED).addGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(jLabel31).addComponent(jLabel46).addComponent(
                                religionField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(ComponentPlacement.RELATED).addGroup(jPanel5Layout
                                    .createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(jLabel20).addComponent(jLabel51).addComponent(cellphoneNoField, GroupLayout.PREFERRED_SIZE,
                                GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))))
                .addPreferredGap(ComponentPlacement.RELATED).addGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(jLabel11).addComponent(jLabel47)
                    .addComponent(residenceAddressField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(jLabel28).addComponent(jLabel49)
                    .addComponent(residencePhoneNoField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(ComponentPlacement.RELATED).addGroup(jPanel5Layout
                        .createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(jLabel12).addComponent(jLabel48).addComponent(jLabel29).addComponent(jLabel50).addComponent(
                                provincialPhoneNoField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(provincialAddressField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addContainerGap()));

        // The awareness caption and field are added directly to this panel, not to jPanel5, so the
        // etched border does not enclose them.
        jLabel21.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel21.setText("Src of Awareness :");
        jLabel21.setName("jLabel21"); // NOI18N

        awarenessField.setEnabled(false);
        awarenessField.setName("awarenessField"); // NOI18N

        // Bound to person.sourceOfAwareness with no substitutes, like the age and place-of-birth
        // bindings.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, entityContainer, org.jdesktop
                .beansbinding.ELProperty.create("${person.sourceOfAwareness}"), awarenessField, org.jdesktop.beansbinding.BeanProperty.create("text"));
        bindingGroup.addBinding(binding);

        // Enter in the awareness field is routed to awarenessFieldActionPerformed.
        awarenessField.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                awarenessFieldActionPerformed(evt);
            }
        });

        // The panel's own layout stacks jPanel5 above the single awareness row.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // jPanel5 stretches to the full width. The awareness row is indented 16 pixels, its field
        // prefers 767 pixels and may grow without limit, and a fixed 6-pixel gap closes the right
        // edge.
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup().addGroup(layout
                .createParallelGroup(GroupLayout.Alignment.TRAILING).addComponent(jPanel5, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(layout.createSequentialGroup().addGap(16, 16, 16).addComponent(jLabel21).addPreferredGap(ComponentPlacement.RELATED).addComponent(awarenessField, GroupLayout.DEFAULT_SIZE,
                    767, Short.MAX_VALUE))).addGap(6, 6, 6)));
        // jPanel5 takes all spare height between the container gaps, and the awareness field and
        // its caption share a baseline row beneath it.
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addContainerGap().addComponent(jPanel5, GroupLayout.DEFAULT_SIZE,
                GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addPreferredGap(ComponentPlacement.RELATED).addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(awarenessField,
                        GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(jLabel21)).addContainerGap()));

        // Activates every binding in the group, which pushes the current person values, or their
        // null and unreadable substitutes, into the widgets. This call must stay after the last
        // addBinding, because bindings added afterwards are not bound by it.
        bindingGroup.bind();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Receives the Enter action from awarenessField. It performs no work, so pressing Enter there
     * changes nothing in the form.
     */
    private void awarenessFieldActionPerformed(ActionEvent evt) {//GEN-FIRST:event_awarenessFieldActionPerformed
    }//GEN-LAST:event_awarenessFieldActionPerformed

    /**
     * Receives the Enter action from ageField and performs no work.
     */
    private void ageFieldActionPerformed(ActionEvent evt) {//GEN-FIRST:event_ageFieldActionPerformed
    }//GEN-LAST:event_ageFieldActionPerformed

    /**
     * Receives the Enter action from provincialAddressField and performs no work.
     */
    private void provincialAddressFieldActionPerformed(ActionEvent evt) {//GEN-FIRST:event_provincialAddressFieldActionPerformed
    }//GEN-LAST:event_provincialAddressFieldActionPerformed

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JTextField ageField;
    private JTextField awarenessField;
    /**
     * The bound target here is the chooser's Date value, not its text.
     */
    private JDateChooser birthdayField;
    private JTextField cellphoneNoField;
    /**
     * Declared as a raw JComboBox while it is given a generic DefaultComboBoxModel. The unchecked
     * warning from the raw setModel call is what the suppression on initComponents covers.
     */
    private JComboBox civilStatusField;
    private JTextField educationalAttainmentField;
    private JTextField emailField;
    /**
     * Holds the Person that getEntity returns and setEntity replaces; every binding uses it as its
     * source object.
     */
    private EntityContainer entityContainer;
    private JTextField firstNameField;
    private JLabel jLabel10;
    private JLabel jLabel11;
    private JLabel jLabel12;
    private JLabel jLabel14;
    private JLabel jLabel16;
    private JLabel jLabel18;
    private JLabel jLabel20;
    private JLabel jLabel21;
    private JLabel jLabel22;
    private JLabel jLabel23;
    private JLabel jLabel24;
    private JLabel jLabel25;
    private JLabel jLabel26;
    private JLabel jLabel27;
    private JLabel jLabel28;
    private JLabel jLabel29;
    private JLabel jLabel30;
    private JLabel jLabel31;
    private JLabel jLabel32;
    private JLabel jLabel34;
    private JLabel jLabel38;
    private JLabel jLabel39;
    private JLabel jLabel40;
    private JLabel jLabel41;
    private JLabel jLabel42;
    private JLabel jLabel43;
    private JLabel jLabel45;
    private JLabel jLabel46;
    private JLabel jLabel47;
    private JLabel jLabel48;
    private JLabel jLabel49;
    private JLabel jLabel50;
    private JLabel jLabel51;
    private JLabel jLabel52;
    private JLabel jLabel53;
    private JLabel jLabel54;
    private JLabel jLabel55;
    private JLabel jLabel60;
    /**
     * The etched-border sub-panel that holds every row except source of awareness.
     */
    private JPanel jPanel5;
    private JTextField lastAttendedSchoolField;
    private JTextField lastNameField;
    private JTextField middleNameField;
    private JTextField nationalityField;
    private JTextField placeOfBirthField;
    private JTextField positionField;
    private JTextField provincialAddressField;
    private JTextField provincialPhoneNoField;
    private JTextField religionField;
    private JTextField residenceAddressField;
    private JTextField residencePhoneNoField;
    /**
     * Raw type for the same reason as civilStatusField; its selectedItem is the target converted
     * by GenderConverter.
     */
    private JComboBox sexField;
    /**
     * Owns every binding built in initComponents; bind() on it is what activates them all.
     */
    private BindingGroup bindingGroup;
    // End of variables declaration//GEN-END:variables
}
