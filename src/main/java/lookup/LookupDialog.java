/*
 * Provides the shared lookup window. Subclasses append SQL text and positional parameters to query
 * and queryParameters, and the caller runs loadData or loadData2 to fill the table. The user then
 * narrows rows by typing and picks them with Enter or a double click. Loading runs the SQL over
 * the JDBC connection unwrapped from the entity manager, reapplies the search filter and calls the
 * format hook. A pick stores column 0 of the first selected row as primaryKey, along with per-row
 * lists, and hides the dialog so the caller can read them through the getters.
 */
package lookup;

import control.ResultSetTable;

import java.awt.Frame;
import java.awt.Robot;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;
import javax.swing.GroupLayout;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.RowFilter;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableRowSorter;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.NumberFormatter;

import renderer.AmountRenderer;
import renderer.DateRenderer;

public class LookupDialog extends BaseDialog {
    /**
     * Shared renderers that subclasses assign to columns in format.
     */
    protected DateRenderer dateRenderer = new DateRenderer();
    protected AmountRenderer amountRenderer = new AmountRenderer();
    /**
     * Created on the first filter call and reused afterwards.
     */
    private TableRowSorter sorter;
    /**
     * Holds column 0 of the first selected row after Enter or a double click. Escape sets it back
     * to null, so null means nothing was picked.
     */
    private Object primaryKey;
    /**
     * Holds column 0 of each selected row, in ascending view row order. It is rebuilt on every key
     * press, so it is null only before the first key press or double click.
     */
    private List<Object> primaryKeyList;
     /**
      * Holds the last column of each selected row, parallel to primaryKeyList.
      */
     private List<Object> valueList;
      /**
       * Holds column 1 of each selected row, parallel to primaryKeyList.
       */
      private List<Object> value1List;
    protected boolean bCache = false;
    private EntityManager entityManager;
    
    
    public Object getPrimaryKey() {
        return primaryKey;
    }
    
    /**
     * These getters return the lists themselves, not copies.
     */
    public List<Object> getPrimaryKeyList() {
        return primaryKeyList;
    }
      public List<Object> getValueList() {
        return valueList;
    }
      
           public List<Object> getValue1List() {
        return value1List;
    }
    
    /**
     * SQL text built by subclass constructors. This class only reads it, so each appended piece
     * must carry its own spacing.
     */
    protected StringBuilder query = new StringBuilder();
    /**
     * Bound in list order to the ? placeholders, so parameters must be added in the same order as
     * their placeholders.
     */
    protected List<Object> queryParameters = new ArrayList<Object>();
    /**
     * Set by subclasses and only exposed through getEntityClass.
     */
    protected Class entityClass;
    
    public Class getEntityClass() {
        return entityClass;
    }
    
    public LookupDialog(Frame parent, EntityManager entityManager) {
        super(parent, true);
        // initComponents must run first, because it creates the textField and table that the
        // listeners below are attached to.
        initComponents();
        
        this.entityManager = entityManager;
        
        // The same listener sits on the dialog, the search field and the table, so Enter and
        // Escape work wherever the focus is.
        addKeyListener(keyListener);
        textField.addKeyListener(keyListener);
        table.addKeyListener(keyListener);
        table.addMouseListener(mouseListener);
    }
    
    KeyAdapter keyListener = new KeyAdapter() {
        @Override
        public void keyPressed(KeyEvent evt) {
            // The lists are replaced on every key press, so any key that does not pick, including
            // Escape, leaves them empty.
            primaryKeyList = new ArrayList<Object>();
            valueList = new ArrayList<Object>();
            value1List = new ArrayList<Object>();
            // Enter with no selected row does nothing beyond clearing the lists.
            if (evt.getKeyCode() == KeyEvent.VK_ENTER && table.getSelectedRow() != -1){
                primaryKey = table.getValueAt(table.getSelectedRow(), 0);
                
                // getSelectedRows returns view indices in ascending order, and getValueAt also
                // takes view indices, so filtered or sorted rows map to the right values.
                for (int i = 0; i < table.getSelectedRows().length; i++) {
                    primaryKeyList.add(table.getValueAt(table.getSelectedRows()[i], 0));
                    valueList.add(table.getValueAt(table.getSelectedRows()[i], table.getColumnCount() - 1));
                    value1List.add(table.getValueAt(table.getSelectedRows()[i], 1));
                }
                
                // Hiding rather than disposing keeps the collected values readable through the
                // getters.
                setVisible(false);
            } else if (evt.getKeyCode() == KeyEvent.VK_ESCAPE) {
                // Escape reports no pick by clearing primaryKey. The lists were already emptied
                // above.
                primaryKey = null;
                
                setVisible(false);
            }
        }
        
        @Override
        public void keyReleased(KeyEvent evt) {
            // keyReleased moves focus between the two controls. Navigation keys typed in the
            // search field go to the table, and other keys typed in the table go to the search
            // field.
            if (evt.getSource() instanceof JTextField) {
                if (evt.getKeyCode() == KeyEvent.VK_UP || evt.getKeyCode() == KeyEvent.VK_DOWN
                        || evt.getKeyCode() == KeyEvent.VK_PAGE_UP || evt.getKeyCode() == KeyEvent.VK_PAGE_DOWN) {
                    try {
                        // Focus moves to the table and Robot replays the key there, so the
                        // selection moves with the same press. If Robot cannot be created, the
                        // exception is swallowed and only the focus changes.
                        table.requestFocus();
                        Robot robot = new Robot();
                        robot.keyPress(evt.getKeyCode());
                    } catch (Exception ex) {
                        // Ignore
                    }
                } else {
                    // Any other key re-runs the search over the current text.
                    filter();
                }
            } else if (evt.getSource() instanceof JTable) {
                if (evt.getKeyCode() == KeyEvent.VK_UP || evt.getKeyCode() == KeyEvent.VK_DOWN
                        || evt.getKeyCode() == KeyEvent.VK_PAGE_UP || evt.getKeyCode() == KeyEvent.VK_PAGE_DOWN) {
                    // navigation keys stay in the table
                } else {
                    
                    // Focus returns to the search field and the key is replayed there, so typing
                    // continues into the search text.
                    textField.requestFocus();
                    
                    try {
                        Robot robot = new Robot();
                        robot.keyPress(evt.getKeyCode());
                    } catch (Exception ex) {
                        // Ignore
                    }
                }
            }
        }
    };
    
    MouseAdapter mouseListener = new MouseAdapter() {
        @Override
        public void mousePressed(MouseEvent evt) {
            // A double click picks the same values as Enter; a single click only selects.
            if (evt.getClickCount() == 2) {
                primaryKey = table.getValueAt(table.getSelectedRow(), 0);
                 primaryKeyList = new ArrayList<Object>();
                valueList = new ArrayList<Object>();
                value1List = new ArrayList<Object>();
                
                
                for (int i = 0; i < table.getSelectedRows().length; i++) {
                    primaryKeyList.add(table.getValueAt(table.getSelectedRows()[i], 0));
                            value1List.add(table.getValueAt(table.getSelectedRows()[i], 1));
                  valueList.add(table.getValueAt(table.getSelectedRows()[i], table.getColumnCount() - 1));
                }
                setVisible(false);
            }
        }
    };
    
    /**
     * Hook run after each load, which subclasses override to hide columns or set renderers. Column
     * indexes follow the subclass's SELECT order.
     */
    protected void format(){
        
    }
    
    private void filter() {
        // The sorter wraps whatever model the table has at the first call.
        if (sorter == null) sorter = new TableRowSorter<>(table.getModel());
        
        List<RowFilter<Object, Object>> filters = new ArrayList<RowFilter<Object, Object>>(table.getColumnModel().getColumnCount());
        for (int i = 0; i < table.getColumnModel().getColumnCount(); i++) {
            // Each column gets a case-insensitive regex filter built from the typed text, and
            // orFilter keeps a row when any column matches. An empty field matches every row.
            // Because the text is a regex, an invalid pattern such as an unclosed bracket makes
            // regexFilter throw PatternSyntaxException.
            filters.add(RowFilter.regexFilter("(?i)" + textField.getText(), i));
        }
        sorter.setRowFilter(RowFilter.orFilter(filters));
        table.setRowSorter(sorter);
        // Selecting the first visible row lets Enter pick immediately after typing.
        if (table.getRowCount() > 0) table.setRowSelectionInterval(0, 0);
    }
    
    public void loadData() {
        
       
        boolean closeConnection = false;
        
        // A transaction is begun only when none is active, and closeConnection records that this
        // method opened it. Only that transaction is rolled back below; a transaction the caller
        // already had open is left alone.
        if (!entityManager.getTransaction().isActive()) {
            entityManager.getTransaction().begin();
            closeConnection = true;
        }
        
        
        
        // unwrap hands back the provider's JDBC Connection, so the native SQL in query runs
        // directly rather than through JPA queries.
        Connection conn = (Connection)entityManager.unwrap(Connection.class);
        
        try {
            


            PreparedStatement stmt = prepareQuery(conn);
           
            table.loadResultSet(stmt.executeQuery());
            
        } catch (Exception ex) {
            // Failures while preparing or running the query are shown in a message box, and the
            // remaining steps still run.
            JOptionPane.showMessageDialog(this, ex.getMessage());
        }
        
        // Rolling back ends the transaction begun above; nothing here is committed.
        if (closeConnection) entityManager.getTransaction().rollback();
        filter();
        // This variant hides the total row, whereas loadData2 fills it.
        totalBalanceField.setVisible(false);
        totalLabel.setVisible(false);
        // format runs last here, after filter has installed the sorter.
        format();
    }
    
    /**
     * Works like loadData but calls format before the rollback and filter, then fills the total
     * from column 7. Because format runs before refreshTotalBalance, values a subclass writes in
     * format are the ones that get summed.
     */
    public void loadData2() {
        
        boolean closeConnection = false;
        
        if (!entityManager.getTransaction().isActive()) {
            entityManager.getTransaction().begin();
            closeConnection = true;
        }
        
        
        
        Connection conn = (Connection)entityManager.unwrap(Connection.class);
        
        try {
      

            PreparedStatement stmt = prepareQuery(conn);
             // Prints the SQL text to standard output.
             System.out.println(query.toString());
            table.loadResultSet(stmt.executeQuery());
                  
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(this, ex.getMessage());
        }
        format();
        if (closeConnection) entityManager.getTransaction().rollback();
        filter();
        refreshTotalBalance();
    }
    
    /**
     * JDBC parameter indexes start at 1, hence i + 1, and setObject leaves the type mapping to the
     * driver.
     */
    private PreparedStatement prepareQuery(Connection conn) throws SQLException {
        PreparedStatement stmt = conn.prepareStatement(query.toString());
        for (int i = 0; i < queryParameters.size(); i++) {
            stmt.setObject(i + 1, queryParameters.get(i));
        }
        return stmt;
    }
    
    /**
     * Sums column 7 over the rows still visible after filtering, skipping nulls, so the table
     * needs at least eight columns. Each value must be a Double or the cast throws
     * ClassCastException. Example: visible values 100.0, null and 25.5 give 125.5, and an empty
     * table gives 0.
     */
    private void refreshTotalBalance() {
        
        double amount = 0;
        
        if (table.getRowCount() > 0){
            for (int i = 0; i < table.getRowCount(); i++) {
                
                if(table.getValueAt(i,7) != null)
                {
                    amount+= (Double)table.getValueAt(i, 7);
                    
                }
                
               
            }
           
            
        }
        
        totalBalanceField.setValue(amount);
    }
    
    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        textField = new JTextField();
        jScrollPane1 = new JScrollPane();
        table = new ResultSetTable();
        totalLabel = new JLabel();
        totalBalanceField = new JFormattedTextField();

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

        textField.setName("textField"); // NOI18N

        jScrollPane1.setName("jScrollPane1"); // NOI18N

        table.setModel(new DefaultTableModel(new Object [][]{}, new String []{}));
        table.setName("table"); // NOI18N
        jScrollPane1.setViewportView(table);

        totalLabel.setText("Total Balance");
        totalLabel.setName("totalLabel"); // NOI18N

        // Shows the total with grouping and two decimals, so 1234.5 appears as 1,234.50.
        totalBalanceField.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#,##0.00"))));
        totalBalanceField.setHorizontalAlignment(SwingConstants.RIGHT);
        totalBalanceField.setName("totalBalanceField"); // NOI18N

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 533, Short.MAX_VALUE)
                    .addComponent(textField, GroupLayout.DEFAULT_SIZE, 533, Short.MAX_VALUE)
                    .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addGap(301, 301, 301)
                        .addComponent(totalLabel, GroupLayout.PREFERRED_SIZE, 78, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(totalBalanceField, GroupLayout.PREFERRED_SIZE, 1, Short.MAX_VALUE)))
                .addContainerGap())
        );
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(textField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 201, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(totalLabel, GroupLayout.PREFERRED_SIZE, 17, GroupLayout.PREFERRED_SIZE)
                    .addComponent(totalBalanceField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );

        pack();
    }// </editor-fold>//GEN-END:initComponents
    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JScrollPane jScrollPane1;
    /**
     * Protected so that subclasses can reach its column model in format.
     */
    protected ResultSetTable table;
    private JTextField textField;
    private JFormattedTextField totalBalanceField;
    private JLabel totalLabel;
    // End of variables declaration//GEN-END:variables
}
