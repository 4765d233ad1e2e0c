/*
 * Fills a read-only JTable from a JDBC ResultSet. loadResultSet reads the column labels, one class
 * per column and every row into vectors, then hands them to a private model that reports those
 * classes and refuses edits. Calling it again reuses that model and swaps in the new data.
 */
package control;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * A table that shows the rows of a ResultSet, headed by the column labels; its cells are not editable.
 */
public class ResultSetTable extends JTable {

    public void loadResultSet(ResultSet rs) {
        Vector<String> names = new Vector<String>();
        Vector<Vector<Object>> rows = new Vector<Vector<Object>>();
        Class[] classes = new Class[0];

        // A null ResultSet leaves the table empty, with no columns.
        if (rs != null) {
            try {
                ResultSetMetaData meta = rs.getMetaData();
                int count = meta.getColumnCount();
                classes = new Class[count];
                for (int i = 1; i <= count; i++) {
                    names.add(meta.getColumnLabel(i));
                    try {
                        // JDBC columns are numbered from 1 and the class array from 0. A class
                        // name that cannot be loaded falls back to Object.
                        classes[i - 1] = Class.forName(meta.getColumnClassName(i));
                    } catch (ClassNotFoundException e) {
                        classes[i - 1] = Object.class;
                    }
                }
                // Reads forward to the end of the result set, keeping each value as getObject
                // returns it.
                while (rs.next()) {
                    Vector<Object> row = new Vector<Object>(count);
                    for (int i = 1; i <= count; i++) {
                        row.add(rs.getObject(i));
                    }
                    rows.add(row);
                }
            } catch (SQLException e) {
                // Any SQL failure is rethrown unchecked, with the same message and the original as
                // its cause.
                throw new RuntimeException(e.getMessage(), e);
            }
        }

        ResultSetTableModel model;
        if (getModel() instanceof ResultSetTableModel) {
            model = (ResultSetTableModel) getModel();
        } else {
            model = new ResultSetTableModel();
            setModel(model);
        }
        // Set before setDataVector, which announces the new structure to the table, so the new
        // classes are already in place when the table rebuilds its columns.
        model.classes = classes;
        model.setDataVector(rows, names);
    }

    private static class ResultSetTableModel extends DefaultTableModel {

        private Class[] classes = new Class[0];

        @Override
        public Class<?> getColumnClass(int column) {
            // Columns past the known classes report Object, which also covers an empty result.
            return column < classes.length ? classes[column] : Object.class;
        }

        @Override
        public boolean isCellEditable(int row, int column) {
            return false;
        }
    }
}
