/*
 * Fills a compiled JasperReports report through the JDBC connection behind a JPA EntityManager and
 * shows it in its own window, with a column of print and export buttons to the left of the
 * rendered pages. A JRViewer subclass renders the pages, but its built-in toolbar is hidden. Its
 * navigation buttons, zoom buttons and page field are taken over and laid out again in the left
 * column, so the viewer must exist before the layout is built. The filled document is used for
 * viewing, PDF export and printing. Word and Excel export instead fill the report again from the
 * stored report, parameters and EntityManager, with pagination turned off.
 */
package control;

import java.awt.Dimension;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.sql.Connection;
import java.util.HashMap;

import javax.persistence.EntityManager;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.filechooser.FileNameExtensionFilter;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperPrintManager;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.export.JRXlsExporter;
import net.sf.jasperreports.engine.export.ooxml.JRDocxExporter;
import net.sf.jasperreports.export.SimpleExporterInput;
import net.sf.jasperreports.export.SimpleOutputStreamExporterOutput;
import net.sf.jasperreports.export.SimpleXlsReportConfiguration;
import net.sf.jasperreports.view.JRViewer;

public final class JasperViewPanel extends javax.swing.JPanel {

    /**
     * Compiled report, kept so that the Word and Excel exports can fill it again.
     */
    private JasperReport jasperReport;
    /**
     * Fill parameters passed to every fill; the Word and Excel exports add a pagination key to
     * this same map, so that key stays in place for any later fill.
     */
    private HashMap map;
    /**
     * Source of the JDBC connection for the first fill and for each refill.
     */
    private EntityManager entityManager;
    /**
     * The document filled once in the constructor; it is what the viewer shows and what the PDF
     * and print actions use.
     */
    private JasperPrint jasperPrint;
    /**
     * Right-hand side of the split pane; created before initComponents so its buttons can be
     * placed in the left column.
     */
    ReportViewer viewer;
    private JButton excelButton;
    private JButton firstPageButton;
    private JButton lastPageButton;
    private JPanel leftPanel;
    private JTextField maxField;
    private JButton nextButton;
    private JTextField pageField;
    private JButton pdfButton;
    private JButton previousButton;
    private JButton printButton;
    private JButton quickPrintButton;
    private JButton saveButton;
    private JSplitPane splitPane;
    private JButton zoomInButton;
    private JButton zoomOutButton;

    /**
     * Entry point: building the panel fills the report and opens its window, so the new instance
     * needs no reference and is dropped.
     */
    public static void viewReport(JasperReport jasperReport, HashMap map, EntityManager entityManager) throws JRException {
        new JasperViewPanel(jasperReport, map, entityManager);
    }

    /**
     * JRViewer that gives up its own toolbar controls to the enclosing panel, which then places
     * them in its own layout.
     */
    private class ReportViewer extends JRViewer {

        public ReportViewer(JasperPrint jasperPrint) {
            super(jasperPrint);
            // The toolbar is hidden, not removed; adding its buttons to the left panel later moves
            // them out of it, since a Swing component has only one parent.
            super.tlbToolBar.setVisible(false);
            // These outer fields point at the viewer's own components, so navigation and zoom act
            // on this viewer's pages. initComponents later replaces only the save button with a
            // new one.
            JasperViewPanel.this.saveButton = super.btnSave;
            JasperViewPanel.this.previousButton = super.btnPrevious;
            JasperViewPanel.this.nextButton = super.btnNext;
            JasperViewPanel.this.zoomInButton = super.btnZoomIn;
            JasperViewPanel.this.zoomOutButton = super.btnZoomOut;
            JasperViewPanel.this.firstPageButton = super.btnFirst;
            JasperViewPanel.this.lastPageButton = super.btnLast;
            JasperViewPanel.this.pageField = super.txtGoTo;
        }
    }

    private JasperViewPanel() {
        initComponents();
    }

    /**
     * Builds and shows a window for one filled report; a JRException from the fill reaches the
     * caller before any window exists.
     */
    private JasperViewPanel(JasperReport jasperReport, HashMap map, EntityManager entityManager) throws JRException {

        this.jasperReport = jasperReport;
        this.map = map;
        this.entityManager = entityManager;
        // The fill uses the JDBC Connection unwrapped from the EntityManager, so the report's
        // query runs on the same database the persistence layer uses.
        this.jasperPrint = JasperFillManager.fillReport(jasperReport, map, entityManager.unwrap(Connection.class));
        // Must come before initComponents, which reads the navigation and zoom fields that this
        // call fills from the viewer.
        JasperPrintView(jasperPrint);
        initComponents();
        // Total page count shown in the read-only field beside the page number field; for example,
        // a 12-page fill shows 12.
        maxField.setText(String.valueOf(jasperPrint.getPages().size()));
        // The viewer is added only after initComponents has created the split pane.
        splitPane.setRightComponent(viewer);
        
        // Each call opens a separate frame titled with the filled report's name.
        JFrame frame = new JFrame();
        frame.setTitle(jasperPrint.getName());
        frame.add(this);
        // pack sizes the frame from this panel's preferred size of 1000 by 650 set in
        // initComponents.
        frame.pack();
        frame.setLocationRelativeTo(null);
        
        frame.setVisible(true);
    }

    /**
     * Stores the filled document and creates the viewer, which also copies its controls into this
     * panel's fields.
     */
    private void JasperPrintView(JasperPrint jasperPrint) {
        this.jasperPrint = jasperPrint;
        this.viewer = new ReportViewer(jasperPrint);
    }

    /**
     * Builds the left column and the split pane. The viewer's navigation, zoom and page field
     * components must already be set, because they are placed into the layout here.
     */
    private void initComponents() {

        splitPane = new JSplitPane();
        leftPanel = new JPanel();
        printButton = new JButton();
        quickPrintButton = new JButton();
        pdfButton = new JButton();
        excelButton = new JButton();
        // A new save button replaces the viewer's, so saving goes to the Word export below and not
        // to the viewer's own save action.
        saveButton = new JButton();
        // These assignments keep the components taken from the viewer; none of them gets a
        // listener here.
        previousButton = this.previousButton;
        nextButton = this.nextButton;
        zoomOutButton = this.zoomOutButton;
        zoomInButton = this.zoomInButton;
        lastPageButton = this.lastPageButton;
        firstPageButton = this.firstPageButton;
        pageField = this.pageField;
        // Only the page count field is created here; its text is set by the constructor after the
        // fill.
        maxField = new JTextField();

        setPreferredSize(new java.awt.Dimension(1000, 650));

        splitPane.setMaximumSize(new java.awt.Dimension(211322122, 1121213254));

        // Each action button loads its icon from the classpath, scales it to 50 by 50 pixels, and
        // places the text centred under it.
        ImageIcon icon = new ImageIcon(getClass().getResource("/control/print.png"));
        Image img = icon.getImage();
        Image newimg = img.getScaledInstance(50, 50, java.awt.Image.SCALE_SMOOTH);
        ImageIcon newIcon = new ImageIcon(newimg);
        
        printButton.setIcon(newIcon); // NOI18N
        printButton.setMnemonic('p');
        printButton.setText("Print");
        printButton.setHorizontalTextPosition(SwingConstants.CENTER);
        printButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        printButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                printButtonActionPerformed(evt);
            }
        });

        ImageIcon iconQuick = new ImageIcon(getClass().getResource("/control/quickPrint.png"));
        Image imgQuick = iconQuick.getImage();
        Image newimgQuick = imgQuick.getScaledInstance(50, 50, java.awt.Image.SCALE_SMOOTH);
        ImageIcon newQuickIcon = new ImageIcon(newimgQuick);
        
        quickPrintButton.setIcon(newQuickIcon); // NOI18N
        quickPrintButton.setMnemonic('q');
        quickPrintButton.setText("Quick Print");
        quickPrintButton.setHorizontalTextPosition(SwingConstants.CENTER);
        quickPrintButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        quickPrintButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                quickPrintButtonActionPerformed(evt);
            }
        });

        ImageIcon pdfIcon = new ImageIcon(getClass().getResource("/control/pdf.png"));
        Image pdfImg = pdfIcon.getImage();
        Image newpdfimgQuick = pdfImg.getScaledInstance(50, 50, java.awt.Image.SCALE_SMOOTH);
        ImageIcon newPdfIcon = new ImageIcon(newpdfimgQuick);
        
        pdfButton.setIcon(newPdfIcon); // NOI18N
        pdfButton.setMnemonic('f');
        pdfButton.setText("PDF");
        pdfButton.setHorizontalTextPosition(SwingConstants.CENTER);
        pdfButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        pdfButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                pdfButtonActionPerformed(evt);
            }
        });

        ImageIcon excelIcon = new ImageIcon(getClass().getResource("/control/excel.png"));
        Image excelImg = excelIcon.getImage();
        Image newexcelimgQuick = excelImg.getScaledInstance(50, 50, java.awt.Image.SCALE_SMOOTH);
        ImageIcon newExcelIcon = new ImageIcon(newexcelimgQuick);
        
        excelButton.setIcon(newExcelIcon); // NOI18N
        excelButton.setMnemonic('e');
        excelButton.setText("Excel");
        excelButton.setHorizontalTextPosition(SwingConstants.CENTER);
        excelButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        excelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                excelButtonActionPerformed(evt);
            }
        });

        ImageIcon saveIcon = new ImageIcon(getClass().getResource("/control/save.png"));
        Image saveImg = saveIcon.getImage();
        Image newsaveimgQuick = saveImg.getScaledInstance(50, 50, java.awt.Image.SCALE_SMOOTH);
        ImageIcon newSaveIcon = new ImageIcon(newsaveimgQuick);
        
        saveButton.setIcon(newSaveIcon); // NOI18N
        saveButton.setMnemonic('s');
        saveButton.setText("Save");
        saveButton.setHorizontalTextPosition(SwingConstants.CENTER);
        saveButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        saveButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                saveButtonActionPerformed(evt);
            }
        });

        // Read-only, because it only displays the page count.
        maxField.setEditable(false);

        // Horizontal layout: the five action buttons stretch to the column width. Below them,
        // first and last, previous and next, and zoom out and zoom in sit in pairs, 40 pixels wide
        // with a flexible gap between the two. The page field lines up under zoom out and the
        // count field under zoom in.
        GroupLayout leftPanelLayout = new GroupLayout(leftPanel);
        leftPanel.setLayout(leftPanelLayout);
        leftPanelLayout.setHorizontalGroup(
                leftPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(leftPanelLayout.createSequentialGroup()
                .addGroup(leftPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(printButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(quickPrintButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(pdfButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(excelButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(saveButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(GroupLayout.Alignment.TRAILING, leftPanelLayout.createSequentialGroup()
                .addComponent(firstPageButton, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(lastPageButton, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE))
                .addGroup(leftPanelLayout.createSequentialGroup()
                .addComponent(previousButton, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(nextButton, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE))
                .addGroup(leftPanelLayout.createSequentialGroup()
                .addGroup(leftPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                .addComponent(pageField, GroupLayout.Alignment.LEADING)
                .addComponent(zoomOutButton, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 40, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(leftPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                .addComponent(zoomInButton, GroupLayout.DEFAULT_SIZE, 40, Short.MAX_VALUE)
                .addComponent(maxField))))
                .addContainerGap())
        );

        // Vertical layout: the five action buttons are each 80 pixels tall, followed by the three
        // 40-pixel button rows and then the row with the page number and page count fields.
        leftPanelLayout.setVerticalGroup(
                leftPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(leftPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(printButton, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)
                .addGap(12, 12, 12)
                .addComponent(quickPrintButton, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(pdfButton, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(excelButton, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(saveButton, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(leftPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(nextButton, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE)
                .addComponent(previousButton, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(leftPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(firstPageButton, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE)
                .addComponent(lastPageButton, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(leftPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(zoomOutButton, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE)
                .addComponent(zoomInButton, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(leftPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(pageField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(maxField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );

        // The left column goes into the split pane here; the viewer fills the right side once the
        // constructor has run.
        splitPane.setLeftComponent(leftPanel);

        // The split pane fills the whole panel, with container gaps at the left and right.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(splitPane, javax.swing.GroupLayout.DEFAULT_SIZE, 988, Short.MAX_VALUE)
                .addContainerGap())
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(splitPane, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
    }

    /**
     * Exports to Word by filling the report again with pagination ignored, so the document flows
     * without page breaks. The document being viewed keeps its pages.
     */
    private void saveButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_saveButtonActionPerformed

        JFileChooser fileChooser = new JFileChooser();
        // The filter only limits which files the dialog lists; it does not change the chosen name.
        fileChooser.setFileFilter(new FileNameExtensionFilter("Word File", "docx", "word"));
        fileChooser.setDialogTitle("Save");

        int userSelection = fileChooser.showSaveDialog(this);

        // Cancelling or closing the dialog exports nothing.
        if (userSelection == JFileChooser.APPROVE_OPTION) {
            try {
                JRDocxExporter exporter = new JRDocxExporter();
                // Sets the key in the shared parameter map, so the Excel export and any later fill
                // through this map also run without pagination.
                map.put("IS_IGNORE_PAGINATION", Boolean.TRUE);
                exporter.setExporterInput(new SimpleExporterInput(JasperFillManager.fillReport(jasperReport, map, entityManager.unwrap(Connection.class))));
                // The extension is always appended to the chosen name; choosing "report" writes
                // "report.docx".
                exporter.setExporterOutput(new SimpleOutputStreamExporterOutput(new File(fileChooser.getSelectedFile() + ".docx")));
                exporter.exportReport();
            } catch (JRException e) {
            }
        }
    }//GEN-LAST:event_saveButtonActionPerformed

    /**
     * Exports to Excel from a new unpaginated fill, in the same way as the Word export, with the
     * name given an ".xls" suffix.
     */
    private void excelButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_excelButtonActionPerformed

        JFileChooser fileChooser = new JFileChooser();
        fileChooser.setFileFilter(new FileNameExtensionFilter("Excel File", "xls", "excel"));
        fileChooser.setDialogTitle("Excel Save");

        int userSelection = fileChooser.showSaveDialog(this);

        if (userSelection == JFileChooser.APPROVE_OPTION) {
            try {
                JRXlsExporter exporter = new JRXlsExporter();
                map.put("IS_IGNORE_PAGINATION", Boolean.TRUE);
                exporter.setExporterInput(new SimpleExporterInput(JasperFillManager.fillReport(jasperReport, map, entityManager.unwrap(Connection.class))));
                exporter.setExporterOutput(new SimpleOutputStreamExporterOutput(new File(fileChooser.getSelectedFile() + ".xls")));

                // The unpaginated fill gives one long page, so one page per sheet puts the whole
                // report on a single sheet. Cell types are detected from the values, row spans are
                // kept, and images and shapes are left out.
                SimpleXlsReportConfiguration configuration = new SimpleXlsReportConfiguration();
                configuration.setOnePagePerSheet(true);
                configuration.setDetectCellType(true);
                configuration.setCollapseRowSpan(false);
                configuration.setIgnoreGraphics(true);

                exporter.setConfiguration(configuration);

                exporter.exportReport();

            } catch (JRException e) {
            }
        }
    }//GEN-LAST:event_excelButtonActionPerformed

    /**
     * PDF export uses the document already filled and shown, so the file has the same pages as the
     * viewer with no new query.
     */
    private void pdfButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_pdfButtonActionPerformed

        JFileChooser fileChooser = new JFileChooser();
        fileChooser.setFileFilter(new FileNameExtensionFilter("PDF File", "pdf", "pdf"));
        fileChooser.setDialogTitle("PDF Save");

        int userSelection = fileChooser.showSaveDialog(this);

        if (userSelection == JFileChooser.APPROVE_OPTION) {
            try {
                // As with the other exports, ".pdf" is appended to the chosen name; choosing
                // "summary" writes "summary.pdf".
                JasperExportManager.exportReportToPdfFile(jasperPrint, new File(fileChooser.getSelectedFile() + ".pdf").getPath());

            } catch (JRException e) {
            }
        }
    }//GEN-LAST:event_pdfButtonActionPerformed

    /**
     * Passing false to printReport sends the filled document to the printer without showing a
     * print dialog.
     */
    private void quickPrintButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_quickPrintButtonActionPerformed
        try {
            JasperPrintManager.printReport(jasperPrint, false);
        } catch (JRException e) {
        }
    }//GEN-LAST:event_quickPrintButtonActionPerformed

    /**
     * Passing true shows the print dialog first, so the user can choose the printer and pages; the
     * document itself is not filled again.
     */
    private void printButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_printButtonActionPerformed

        try {
            JasperPrintManager.printReport(jasperPrint, true);
        } catch (JRException e) {
        }
    }//GEN-LAST:event_printButtonActionPerformed
}
