/*
 * Displays one Vouchersummary in a modal dialog with no owner frame: header fields, a sortable
 * table of its voucher lines, and debit, credit and balance totals. Every binding is read-only and
 * starts at entityContainer's vouchersummary property, so nothing typed or sorted here changes the
 * entity. The constructor builds and binds all widgets in initComponents, then stores the summary
 * in entityContainer. initComponents ends by binding the group and packing the window to its
 * preferred size. Header fields are disabled, the totals are only non-editable, and each table
 * column is marked non-editable.
 */
package panel;

import com.toedter.calendar.JDateChooser;

import entity.Vouchersummary;

import java.awt.Frame;
import java.text.DecimalFormat;
import java.util.Date;

import javax.swing.GroupLayout;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.NumberFormatter;

import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.beansbinding.BeanProperty;
import org.jdesktop.beansbinding.Binding;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.beansbinding.Bindings;
import org.jdesktop.beansbinding.ELProperty;
import org.jdesktop.swingbinding.JTableBinding;
import org.jdesktop.swingbinding.SwingBindings;

import renderer.AmountRenderer;
import renderer.DateRenderer;

/**
 * Read-only window showing a voucher (header, details and totals), opened from a voucher detail's reference.
 */
public class VoucherPanel extends JDialog {
    /**
     * Shared renderer instances, set on the Amount and Date table columns once those columns
     * exist.
     */
    private AmountRenderer amountRenderer = new AmountRenderer();
    private DateRenderer dateRenderer = new DateRenderer();

    private JFormattedTextField balanceField;
    private JTextField documentNoField;
    /**
     * Root object of every binding path in this dialog; the summary shown is the one it holds.
     */
    private EntityContainer entityContainer;
    private JLabel jLabel1;
    private JLabel jLabel10;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JTextArea particularsField;
    private JTextField subsidiaryField;
    private JFormattedTextField totalCRField;
    private JFormattedTextField totalDRField;
    private JDateChooser transactionDateField;
    private JTextField transactionField;
    private JTable voucherTable;
    /**
     * Holds the header, table and total bindings so that bindingGroup.bind() can activate them
     * together.
     */
    private BindingGroup bindingGroup;

    /**
     * The cast to Frame selects the JDialog(Frame, boolean) constructor, because a bare null would
     * match both the Frame and the Dialog overloads. true makes the dialog modal, so a caller's
     * setVisible(true) blocks until the dialog closes. initComponents must run first because it
     * creates entityContainer, which is null until then.
     */
    public VoucherPanel(Vouchersummary vouchersummary) {
        super((Frame) null, true);
        initComponents();
        entityContainer.setVouchersummary(vouchersummary);
    }

    @SuppressWarnings("unchecked")
    private void initComponents() {
        bindingGroup = new BindingGroup();

        entityContainer = new EntityContainer();
        jLabel2 = new JLabel();
        transactionField = new JTextField();
        jLabel4 = new JLabel();
        transactionDateField = new JDateChooser();
        jLabel5 = new JLabel();
        documentNoField = new JTextField();
        jLabel3 = new JLabel();
        subsidiaryField = new JTextField();
        jLabel6 = new JLabel();
        jScrollPane2 = new JScrollPane();
        particularsField = new JTextArea();
        jScrollPane1 = new JScrollPane();
        voucherTable = new JTable();
        jLabel1 = new JLabel();
        totalDRField = new JFormattedTextField();
        jLabel7 = new JLabel();
        totalCRField = new JFormattedTextField();
        jLabel10 = new JLabel();
        balanceField = new JFormattedTextField();

        // Closing the window disposes it, releasing its native resources instead of only hiding
        // it.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Voucher");
        setName("voucherPanel"); // NOI18N

        jLabel2.setText("Transaction No");
        jLabel2.setName("jLabel2"); // NOI18N

        transactionField.setEnabled(false);
        transactionField.setName("transactionField"); // NOI18N

        // Read-only: a null transaction number, or a missing summary whose path cannot be read,
        // shows as an empty field.
        Binding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ, entityContainer, ELProperty.create("${vouchersummary.transactionNo}"), transactionField, BeanProperty.create("text"), "transactionFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel4.setText("Date");
        jLabel4.setName("jLabel4"); // NOI18N

        // Fixed month/day/four-digit-year pattern for the header date.
        transactionDateField.setDateFormatString("MM/dd/yyyy");
        transactionDateField.setEnabled(false);
        transactionDateField.setName("transactionDateField"); // NOI18N

        // A missing date or a missing summary sets the chooser's date to null, leaving it blank.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ, entityContainer, ELProperty.create("${vouchersummary.transactionDate}"), transactionDateField, BeanProperty.create("date"), "transactionDateFieldDate");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel5.setText("OR No.");
        jLabel5.setName("jLabel5"); // NOI18N

        documentNoField.setEnabled(false);
        documentNoField.setName("documentNoField"); // NOI18N

        // The field labelled OR No. shows documentNo.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ, entityContainer, ELProperty.create("${vouchersummary.documentNo}"), documentNoField, BeanProperty.create("text"), "documentNoFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel3.setText("Subject");
        jLabel3.setName("jLabel3"); // NOI18N

        subsidiaryField.setEnabled(false);
        subsidiaryField.setName("subsidiaryField"); // NOI18N

        // Walks two steps, subsidiaryID and then subsidiaryName. A null at either step, or a
        // missing summary, leaves the field as an empty string.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ, entityContainer, ELProperty.create("${vouchersummary.subsidiaryID.subsidiaryName}"), subsidiaryField, BeanProperty.create("text"), "subsidiaryFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jLabel6.setText("Remarks");
        jLabel6.setName("jLabel6"); // NOI18N

        jScrollPane2.setName("jScrollPane2"); // NOI18N

        // Three rows by twenty columns set the text area's preferred size; longer remarks scroll
        // inside jScrollPane2.
        particularsField.setColumns(20);
        particularsField.setRows(3);
        particularsField.setEnabled(false);
        particularsField.setName("particularsField"); // NOI18N

        // Remarks come from particulars, and null shows as empty text.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ, entityContainer, ELProperty.create("${vouchersummary.particulars}"), particularsField, BeanProperty.create("text"), "particularsFieldText");
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jScrollPane2.setViewportView(particularsField);

        jScrollPane1.setName("jScrollPane1"); // NOI18N

        // Clicking a header sorts the rows. The column classes set below decide how each column
        // compares, so Amount sorts as numbers and Date sorts chronologically.
        voucherTable.setAutoCreateRowSorter(true);
        voucherTable.setName("voucherTable"); // NOI18N
        voucherTable.setRowHeight(28);

        // Each element of vouchersummary.voucherList becomes one row, and the column paths below
        // are evaluated against that element, not against entityContainer. Binding order fixes the
        // model indices used further down: Account 0, Subsidiary 1, Nature 2, Amount 3, Type 4,
        // Check No. 5, Bank 6, Date 7, Explanation 8, Reference 9.
        JTableBinding jTableBinding = SwingBindings.createJTableBinding(AutoBinding.UpdateStrategy.READ, entityContainer, ELProperty.create("${vouchersummary.voucherList}"), voucherTable, "voucherTableElements");
        // The account name is reached through each line's accountID.
        JTableBinding.ColumnBinding columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${accountID.accountName}"));
        columnBinding.setColumnName("Account");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${subsidiaryID.subsidiaryName}"));
        columnBinding.setColumnName("Subsidiary");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${nature}"));
        columnBinding.setColumnName("Nature");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${amount}"));
        columnBinding.setColumnName("Amount");
        columnBinding.setColumnClass(Double.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${paymentType}"));
        columnBinding.setColumnName("Type");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${checkNo}"));
        columnBinding.setColumnName("Check No.");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${bank}"));
        columnBinding.setColumnName("Bank");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        // The column headed Date shows each line's dueDate, at index 7.
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${dueDate}"));
        columnBinding.setColumnName("Date");
        columnBinding.setColumnClass(Date.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${explanation}"));
        columnBinding.setColumnName("Explanation");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${reference}"));
        columnBinding.setColumnName("Reference");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        bindingGroup.addBinding(jTableBinding);
        // Bound immediately so that the table's columns exist before the width and renderer setup
        // below.
        jTableBinding.bind();
        jScrollPane1.setViewportView(voucherTable);
        // The indices follow the binding order above: 3 is Amount and gets the amount renderer, 7
        // is Date and gets the date renderer, and 8 is Explanation. Reordering the column bindings
        // changes which columns these calls reach.
        if (voucherTable.getColumnModel().getColumnCount() > 0) {
            voucherTable.getColumnModel().getColumn(0).setPreferredWidth(150);
            voucherTable.getColumnModel().getColumn(1).setPreferredWidth(150);
            voucherTable.getColumnModel().getColumn(2).setPreferredWidth(50);
            voucherTable.getColumnModel().getColumn(3).setCellRenderer(amountRenderer);
            voucherTable.getColumnModel().getColumn(7).setCellRenderer(dateRenderer);
            voucherTable.getColumnModel().getColumn(8).setPreferredWidth(100);
        }

        jLabel1.setText("DR:");
        jLabel1.setName("jLabel1"); // NOI18N

        // The totals are made non-editable rather than disabled, and share the grouped two-decimal
        // format, aligned right.
        totalDRField.setEditable(false);
        totalDRField.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#,##0.00"))));
        totalDRField.setHorizontalAlignment(SwingConstants.TRAILING);
        totalDRField.setName("totalDRField"); // NOI18N

        // Total debit amount; 1500 shows as 1,500.00, and a null or unreadable total leaves the
        // field empty.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ, entityContainer, ELProperty.create("${vouchersummary.totalDRAmount}"), totalDRField, BeanProperty.create("value"), "totalDRFieldValue");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel7.setText("CR:");
        jLabel7.setName("jLabel7"); // NOI18N

        totalCRField.setEditable(false);
        totalCRField.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#,##0.00"))));
        totalCRField.setHorizontalAlignment(SwingConstants.TRAILING);
        totalCRField.setName("totalCRField"); // NOI18N

        // Total credit amount, with the same null handling as the debit total.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ, entityContainer, ELProperty.create("${vouchersummary.totalCRAmount}"), totalCRField, BeanProperty.create("value"), "totalCRFieldValue");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        jLabel10.setText("BAL:");
        jLabel10.setName("jLabel10"); // NOI18N

        balanceField.setEditable(false);
        balanceField.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#,##0.00"))));
        balanceField.setHorizontalAlignment(SwingConstants.TRAILING);
        balanceField.setName("balanceField"); // NOI18N

        // Computed by the EL expression rather than read from a property. With a debit total of
        // 1,500.00 and a credit total of 1,200.00 the field shows 300.00; with 200 and 350 it
        // shows -150.00. A missing summary makes the path unreadable, and the value becomes null.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ, entityContainer, ELProperty.create("${vouchersummary.totalDRAmount - vouchersummary.totalCRAmount}"), balanceField, BeanProperty.create("value"), "balanceFieldValue");
        binding.setSourceNullValue(null);
        binding.setSourceUnreadableValue(null);
        bindingGroup.addBinding(binding);

        // The top block places the transaction, date and OR number column beside the subject and
        // remarks column. The table spans the full width below it at a default of 900 pixels and
        // takes any extra width. The totals row is pushed to the right edge by a leading gap that
        // can grow without limit.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 900, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel2)
                            .addComponent(jLabel4)
                            .addComponent(jLabel5))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(transactionField, GroupLayout.PREFERRED_SIZE, 157, GroupLayout.PREFERRED_SIZE)
                            .addComponent(transactionDateField, GroupLayout.PREFERRED_SIZE, 157, GroupLayout.PREFERRED_SIZE)
                            .addComponent(documentNoField, GroupLayout.PREFERRED_SIZE, 157, GroupLayout.PREFERRED_SIZE))
                        .addGap(18, 18, 18)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel3)
                            .addComponent(jLabel6))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(subsidiaryField, GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE)
                            .addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE)))
                    .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addGap(0, 0, Short.MAX_VALUE)
                        .addComponent(jLabel1)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(totalDRField, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(jLabel7)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(totalCRField, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(jLabel10)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(balanceField, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        // Vertically, the two header columns run side by side from the top, then come the table
        // and the totals row. The table alone is given a Short.MAX_VALUE maximum, so it absorbs
        // extra height, starting from 300 pixels; the remarks pane stays at a fixed 66.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(jLabel2)
                            .addComponent(transactionField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel4)
                            .addComponent(transactionDateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(jLabel5)
                            .addComponent(documentNoField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(jLabel3)
                            .addComponent(subsidiaryField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel6)
                            .addComponent(jScrollPane2, GroupLayout.PREFERRED_SIZE, 66, GroupLayout.PREFERRED_SIZE))))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel1)
                    .addComponent(totalDRField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel7)
                    .addComponent(totalCRField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel10)
                    .addComponent(balanceField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );

        // Binds the group once every binding has been added, filling the header and total fields
        // from entityContainer.
        bindingGroup.bind();

        // Sizes the dialog to the layout's preferred sizes. It must follow the layout setup so
        // that it measures the finished content.
        pack();
    }
}
