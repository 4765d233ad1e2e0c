/*
 * Builds the edit history for one house: filter is taken as a house code and matched exactly, and
 * the list shows who edited, the lot, and the previous and current amounts. No entity class is
 * set, and format is overridden with an empty body.
 */
package lookup;

import java.awt.Frame;

import javax.persistence.EntityManager;

public class HistoryDialog extends LookupDialog {

    public HistoryDialog(Frame parent, String filter, EntityManager Entitymanager) {
        super(parent, Entitymanager);
        setTitle("History List");
        

        query.append("SELECT CreatedID as 'Edited By'  ");
        query.append(", Lot as 'Lot'  ");
        query.append(", PreviousAmount as 'Previous Amount'  ");
        query.append(", CurrentAmount as 'Current Amount'  ");
        query.append("FROM history ");
        // The code is escaped before it is quoted, so A'1 becomes A''1; a null filter puts the
        // text null between the quotes.
        query.append("WHERE HouseCode = '").append(escapeSql(filter)).append("' ");
    }
    
    /**
     * An empty body here means the list skips whatever LookupDialog's format would do.
     */
    @Override
    protected void format(){}

    // Escapes a value placed inside a quoted SQL string literal
    private static String escapeSql(String value) {
        if (value == null) {
            return null;
        }
        return value.replace("\\", "\\\\").replace("'", "''");
    }
}
