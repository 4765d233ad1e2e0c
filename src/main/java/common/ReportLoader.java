/*
 * Fills compiled JasperReports templates loaded from the classpath folder report/ and hands the
 * result to the user in one of four ways: a JasperViewer window, a PDF or XLSX file in the system
 * temp directory opened with the desktop's default program, or plain text sent to the default
 * printer. Each show method builds a HashMap of report parameters, often adding logo images read
 * from report/, and passes it with a template name to one of the loaders. Loaders that take an
 * EntityManager fill from the JDBC Connection it unwraps, opening a transaction when none is
 * active and rolling that one back afterwards. The TableModel loaders fill from the model's rows
 * instead, and a page limit above zero makes a loader refill from the same name with a Full suffix
 * when the first fill is too long.
 */
package common;

import converter.NumberToWordsConverter;
import converter.NumberToWordsConverterDocs;

import entity.Commission;

import java.awt.Desktop;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.sql.Connection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import javax.imageio.ImageIO;
import javax.persistence.EntityManager;
import javax.print.Doc;
import javax.print.DocFlavor;
import javax.print.DocPrintJob;
import javax.print.PrintException;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.SimpleDoc;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.swing.JOptionPane;
import javax.swing.table.TableModel;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.data.JRTableModelDataSource;
import net.sf.jasperreports.engine.export.JRTextExporter;
import net.sf.jasperreports.engine.export.JRTextExporterParameter;
import net.sf.jasperreports.engine.export.ooxml.JRXlsxExporter;
import net.sf.jasperreports.engine.util.JRLoader;
import net.sf.jasperreports.export.SimpleExporterInput;
import net.sf.jasperreports.export.SimpleOutputStreamExporterOutput;
import net.sf.jasperreports.export.SimpleXlsxReportConfiguration;
import net.sf.jasperreports.view.JasperViewer;

/**
 * Holds only static methods and no fields, so calls share no state except the temp files that the
 * PDF and XLSX exports write under fixed names.
 */
public class ReportLoader {

	/**
	 * Fills report/<reportName>.jasper from the rows of model with an empty parameter map and
	 * shows the result. Any exception is only printed as its message to standard output, so the
	 * caller gets no signal that the report failed.
	 */
	public static void loadReport(String reportName, TableModel model) {
		try {
			JasperReport jasperReport = (JasperReport) JRLoader.loadObject(ClassLoader.getSystemResourceAsStream
					("report/" + reportName + ".jasper"));
			// JRTableModelDataSource walks the model row by row and serves each report field by
			// matching it to a model column name.
			JasperPrint jasperPrint = JasperFillManager.fillReport(jasperReport, new HashMap(), new JRTableModelDataSource(model));
			// Passing false keeps the viewer from exiting the JVM when its window is closed.
			JasperViewer.viewReport(jasperPrint, false);
		}
		catch (Exception e) {
			System.out.println(e.getMessage());
		}
	}
	
	/**
	 * Same as the two-argument overload, but the caller's map is passed to the fill as it is, so
	 * its keys are matched against the template's parameter names.
	 */
	public static void loadReport(String reportName, HashMap map, TableModel model) {
		try {
			JasperReport jasperReport = (JasperReport) JRLoader.loadObject(ClassLoader.getSystemResourceAsStream
					("report/" + reportName + ".jasper"));
			JasperPrint jasperPrint = JasperFillManager.fillReport(jasperReport, map, new JRTableModelDataSource(model));
			JasperViewer.viewReport(jasperPrint, false);
		}
		catch (Exception e) {
			System.out.println(e.getMessage());
		}
	}
	
	/**
	 * Public entry for database-backed reports; a page limit of 0 turns off the Full-template
	 * fallback.
	 */
	public static void loadReport(String reportName, HashMap map, EntityManager entityManager) {
		loadReport(reportName, map, entityManager, 0);
	}
	
	/**
	 * Owns the transaction only when it opened it: closeEntityManager records that, so a
	 * transaction the caller had already started is not ended on success or on failure. An opened
	 * transaction always ends in rollback, never in commit. Every exception is caught here and
	 * shown in a dialog, so callers of this method and of the public overload never see load or
	 * fill failures.
	 */
	private static void loadReport(String reportName, HashMap map, EntityManager entityManager, int pages) {
		boolean closeEntityManager = false;
		
		try {
			if (!entityManager.getTransaction().isActive()) {
				entityManager.getTransaction().begin();
				closeEntityManager = true;
			}
			
			JasperPrint jasperPrint;
			JasperReport jasperReport = (JasperReport) JRLoader.loadObject(ClassLoader.getSystemResourceAsStream
					("report/" + reportName + ".jasper"));
			// With a Connection, the fill runs the query built into the template on that
			// connection, and map supplies the query's parameters.
			jasperPrint = JasperFillManager.fillReport(jasperReport, map, entityManager.unwrap(Connection.class));
			
			// When the print exceeds the page limit, switch to the "Full" variant of the report
			if (pages > 0) {
				// Example: with pages = 3 and a first fill of 4 pages, 4 > 3, so
				// report/ReceiptFull.jasper is loaded and filled with the same map; a first fill
				// of exactly 3 pages is kept. The Full print is shown whatever its own length.
				if (jasperPrint.getPages().size() > pages) {
					jasperReport = (JasperReport) JRLoader.loadObject(ClassLoader.getSystemResourceAsStream
							("report/" + reportName + "Full.jasper"));
					jasperPrint = JasperFillManager.fillReport(jasperReport, map, entityManager.unwrap(Connection.class));
				}
			}
			
			JasperViewer.viewReport(jasperPrint, false);
			
			// Only a transaction begun above is ended here, after the viewer window has been
			// requested.
			if (closeEntityManager)
				entityManager.getTransaction().rollback();
		}
		catch (Exception e) {
			// isActive is checked again because rollback on an inactive transaction throws
			// IllegalStateException, which would escape this catch.
			if (closeEntityManager && entityManager.getTransaction().isActive())
				entityManager.getTransaction().rollback();
			// Passing the exception itself shows its toString, that is the class name and message,
			// in a dialog with no parent frame.
			JOptionPane.showMessageDialog(null, e);
		}
	}
	
	/**
	 * Both logos are read before the fill; ImageIO.read throws IllegalArgumentException when a
	 * resource is missing and its stream is null, and since there is no catch here that exception
	 * goes to the caller.
	 */
	public static void showStatement_customer(String accountNo, EntityManager entityManager) throws IOException {
		HashMap map = new HashMap();
		map.put("AccountNo", accountNo);
		map.put("logoHeader", ImageIO.read(ClassLoader.getSystemResourceAsStream("report/Finisterre_Logo_vade.png")));
		map.put("logoLeft", ImageIO.read(ClassLoader.getSystemResourceAsStream("report/ADC_PRO_LOG_vade.png")));
		loadReport("Statement_Custopmer", map, entityManager);
	}
	
	/**
	 * Hands the caller-built map unchanged to the Amortization template; showStatement_internal1
	 * and showAmoratization do the same, so all three give the same report for the same map.
	 */
	public static void showStatement_customer1(HashMap amortizationMap, EntityManager entityManager) throws IOException {
		loadReport("Amortization", amortizationMap, entityManager);
	}
	
	/**
	 * Same parameters and logos as showStatement_customer, applied to the Statement_Internal
	 * template.
	 */
	public static void showStatement_internal(String accountNo, EntityManager entityManager) throws IOException {
		HashMap map = new HashMap();
		map.put("AccountNo", accountNo);
		map.put("logoHeader", ImageIO.read(ClassLoader.getSystemResourceAsStream("report/Finisterre_Logo_vade.png")));
		map.put("logoLeft", ImageIO.read(ClassLoader.getSystemResourceAsStream("report/ADC_PRO_LOG_vade.png")));
		loadReport("Statement_Internal", map, entityManager);
	}
	
	public static void showStatement_internal1(HashMap amortizationMap, EntityManager entityManager) throws IOException {
		loadReport("Amortization", amortizationMap, entityManager);
	}
	
	public static void showAmoratization(HashMap map, EntityManager entityManager) throws IOException {
		loadReport("Amortization", map, entityManager);
	}

	/**
	 * Reports built only from parameters need no try here: the map is filled without I/O and
	 * loadReport catches its own errors.
	 */
	public static void showIncentive(String commissionNo, EntityManager entityManager) {
		HashMap map = new HashMap();
		map.put("CommissionNo", commissionNo);
		loadReport("Incentive", map, entityManager);
	}
	
	public static void showCommission(String commissionNo, EntityManager entityManager) {
		HashMap map = new HashMap();
		map.put("CommissionNo", commissionNo);
		loadReport("Commission", map, entityManager);
	}
	
	/**
	 * The amount is narrowed to float and then widened to double before conversion, so the words
	 * follow the float value: 1234.56 becomes 1234.56005859375 after widening. Any exception,
	 * including a missing image, is caught with no action, so nothing is shown.
	 */
	public static void showFinalCommission(Commission commission, EntityManager entityManager) {
		try {
			HashMap map = new HashMap();
			map.put("CommissionNo", commission.getCommissionNo());
			map.put("BF", ImageIO.read(ClassLoader.getSystemResourceAsStream("report/bf.png")));
			map.put("AmountInWords", NumberToWordsConverterDocs.convert((double) commission.getAmount().floatValue(), true));
			
			loadReport("FinalCommission", map, entityManager);
		}
		catch (Exception e) {}
	}
	
	/**
	 * Supplies only subdivisionCode; the five-argument overload fills the same ReservedUnits
	 * template with block, date range and logo too, so those parameters get the template's
	 * defaults here.
	 */
	public static void showReservedUnits(String subdivisionCode, EntityManager entityManager) {
		HashMap map = new HashMap();
		map.put("subdivisionCode", subdivisionCode);
		loadReport("ReservedUnits", map, entityManager);
	}
	
	/**
	 * Any exception here, such as a missing logo resource, is caught with no message, so the
	 * report simply does not appear.
	 */
	public static void showReservedUnits(String subdivisionCode, String blockCode, Date fromDate, Date toDate, EntityManager entityManager) {
		try {
			HashMap map = new HashMap();
			map.put("subdivisionCode", subdivisionCode);
			map.put("blockCode", blockCode);
			map.put("logoHeader", ImageIO.read(ClassLoader.getSystemResourceAsStream("report/Finisterre_Logo_vade.png")));
			map.put("fromDate", fromDate);
			map.put("toDate", toDate);
			
			loadReport("ReservedUnits", map, entityManager);
		}
		catch (Exception e) {}
	}
	
	public static void showReservedUnits1(String subdivisionCode, EntityManager entityManager) {
		HashMap map = new HashMap();
		map.put("subdivisionCode", subdivisionCode);
		// Writes the code to standard output before the fill of ReservedUnits1.
		System.out.println("Subdivision Code : " + subdivisionCode);
		loadReport("ReservedUnits1", map, entityManager);
	}
	
	/**
	 * The only call with a non-zero page limit: a receipt that fills more than 3 pages is refilled
	 * from ReceiptFull.jasper. Exceptions from reading the two images are caught with no message.
	 */
	public static void showReceipt(String receiptNo, EntityManager entityManager) {
		try {
			HashMap map = new HashMap();
			map.put("ReceiptNo", receiptNo);
			map.put("Logo", ImageIO.read(ClassLoader.getSystemResourceAsStream("report/logo.png")));
			map.put("BF", ImageIO.read(ClassLoader.getSystemResourceAsStream("report/bf.png")));
			
			loadReport("Receipt", map, entityManager, 3);
		}
		catch (Exception e) {}
	}
	
	/**
	 * Same parameters as showReceipt, but no page limit, so the Return template has no Full
	 * fallback.
	 */
	public static void showReturn(String receiptNo, EntityManager entityManager) {
		try {
			HashMap map = new HashMap();
			map.put("ReceiptNo", receiptNo);
			map.put("Logo", ImageIO.read(ClassLoader.getSystemResourceAsStream("report/logo.png")));
			map.put("BF", ImageIO.read(ClassLoader.getSystemResourceAsStream("report/bf.png")));
			
			loadReport("Return", map, entityManager);
		}
		catch (Exception e) {}
	}
	
	/**
	 * Keys are matched against each template's own parameter names, so date keys differ between
	 * reports: startDate and endDate here, fromDate, FromDate or datefrom elsewhere.
	 */
	public static void showDailySummary(Date startDate, Date endDate, EntityManager entityManager) {
		HashMap map = new HashMap();
		map.put("startDate", startDate);
		map.put("endDate", endDate);
		loadReport("DailyTransaction", map, entityManager);
	}
	
	/**
	 * Stores the second logo under logoHeader_1 rather than logoLeft, the key most other methods
	 * use for it.
	 */
	public static void showOpenHouses(String subdivisionCode, String blockCode, EntityManager entityManager) {
		try {
			HashMap map = new HashMap();
			map.put("logoHeader", ImageIO.read(ClassLoader.getSystemResourceAsStream("report/Finisterre_Logo_vade.png")));
			map.put("logoHeader_1", ImageIO.read(ClassLoader.getSystemResourceAsStream("report/ADC_PRO_LOG_vade.png")));
			map.put("subdivisionCode", subdivisionCode);
			map.put("blockCode", blockCode);
			loadReport("OpenHouses", map, entityManager);
		}
		catch (Exception e) {
			JOptionPane.showMessageDialog(null, e);
		}
	}
	
	public static void showReservations(String subdivisionCode, Date fromDate, Date toDate, EntityManager entityManager) {
		try {
			HashMap map = new HashMap();
			map.put("subdivisionCode", subdivisionCode);
			map.put("fromDate", fromDate);
			map.put("toDate", toDate);
			loadReport("Reservations", map, entityManager);
		}
		catch (Exception e) {
			JOptionPane.showMessageDialog(null, e);
		}
	}
	
	/**
	 * days is autoboxed to Integer when put into the map.
	 */
	public static void showUnpaid(String subdivisionCode, int days, EntityManager entityManager) {
		try {
			HashMap map = new HashMap();
			map.put("Logo", ImageIO.read(ClassLoader.getSystemResourceAsStream("report/logo.png")));
			map.put("BF", ImageIO.read(ClassLoader.getSystemResourceAsStream("report/bf.png")));
			map.put("subdivisionCode", subdivisionCode);
			map.put("days", days);
			loadReport("Unpaid", map, entityManager);
		}
		catch (Exception e) {}
	}
	
	/**
	 * SUBREPORT_DIR is a plain parameter; it has an effect only where the template's subreport
	 * expressions read it.
	 */
	public static void showDailySalesBySite(Date fromDate, Date toDate, String siteCode, EntityManager entityManager) {
		try {
			HashMap map = new HashMap();
			map.put("Site", siteCode);
			map.put("FromDate", fromDate);
			map.put("ToDate", toDate);
			map.put("logoHeader", ImageIO.read(ClassLoader.getSystemResourceAsStream("report/Finisterre_Logo_vade.png")));
			map.put("SUBREPORT_DIR", "report/");
			loadReport("DailySalesDetailBySite1", map, entityManager);
		}
		catch (Exception ex) {
			String message = ex.getMessage();
			
			JOptionPane.showMessageDialog(null, message);
		}
	}
	
	/**
	 * A failure while building the map, such as a missing logo, ends in this catch, which reads
	 * the message and shows nothing.
	 */
	public static void showBrokerPerformance(Date fromDate, Date toDate, String broker, EntityManager entityManager) {
		try {
			HashMap map = new HashMap();
			map.put("FromDate", fromDate);
			map.put("ToDate", toDate);
			map.put("broker", broker);
			map.put("logoHeader", ImageIO.read(ClassLoader.getSystemResourceAsStream("report/Finisterre_Logo_vade.png")));
			map.put("logoLeft", ImageIO.read(ClassLoader.getSystemResourceAsStream("report/ADC_PRO_LOG_vade.png")));
			loadReport("DailySalesPerBroker", map, entityManager);
		}
		catch (Exception ex) {
			ex.getMessage();
		}
	}
	
	/**
	 * salesmen is stored as the List itself under the key Salesmen.
	 */
	public static void showBrokerSales(String siteCode, Date fromDate, Date toDate, List salesmen, EntityManager entityManager) {
		try {
			HashMap map = new HashMap();
			map.put("SiteCode", siteCode);
			map.put("FromDate", fromDate);
			map.put("ToDate", toDate);
			map.put("Salesmen", salesmen);
			loadReport("SalesmanSalesR1", map, entityManager);
		}
		catch (Exception ex) {
			ex.getMessage();
		}
	}
	
	/**
	 * Overload of showReceipt told apart by its third argument: it shows the CheckVoucher template
	 * in the viewer with paymentID and amount, whereas showCheckVoucher exports that template name
	 * to PDF. Callers must handle JRException per the signature, though loadReport catches its own
	 * exceptions.
	 */
	public static void showReceipt(String paymentID, EntityManager entityManager, Object amount) throws JRException {
		HashMap map = new HashMap();
		map.put("paymentID", paymentID);
		map.put("amount", amount);
		loadReport("CheckVoucher", map, entityManager);
	}
	
	public static void showSubsidiary(String subsidiarytypeDesc, EntityManager entityManager) {
		HashMap map = new HashMap();
		map.put("SubsidiaryTypeDesc", subsidiarytypeDesc);
		loadReport("Subsidiary", map, entityManager);
	}
	/**
	 * Goes through the PDF loader, which has no catch, so its failures land here; the rollback
	 * ends a transaction that loadReportAsPDF began and left active when it threw.
	 */
	public static void showChartOfAccounts(String headAccountDesc, EntityManager entityManager) {
		try {
			HashMap map = new HashMap();
			map.put("HeadAccountDesc", headAccountDesc);
			
			loadReportAsPDF("ChartAccounts", map, entityManager);
		}
		catch (Exception e) {
			JOptionPane.showMessageDialog(null, e.getMessage());
			
			if (entityManager.getTransaction().isActive())
				entityManager.getTransaction().rollback();
		}
	}
	
	/**
	 * subsidiaryID is stored under the key accountID.
	 */
	public static void showorSummary(Date fromDate, Date toDate, Integer subsidiaryID, EntityManager entityManager) {
			try {
				HashMap map = new HashMap();
				map.put("fromDate", fromDate);
				map.put("toDate", toDate);
				map.put("accountID", subsidiaryID);
				loadReport("OfficialReceipt", map, entityManager); 
			}
			catch (Exception e) {
				JOptionPane.showMessageDialog(null, e.getMessage());
			}
	}
	
	/**
	 * PDF export with no page limit.
	 */
	private static void loadReportAsPDF(String reportName, HashMap map, EntityManager entityManager) throws JRException, IOException {
		loadReportAsPDF(reportName, map, entityManager, 0);
	}
	
	/**
	 * Same load, fill and Full-fallback steps as the viewer loader, but with no try: any exception
	 * propagates, and a transaction begun here stays active until the caller rolls it back. The
	 * caller's map is changed, since SUBREPORT_DIR is written into it and overwrites any value it
	 * held.
	 */
	private static void loadReportAsPDF(String reportName, HashMap map, EntityManager entityManager, int pages) throws JRException, IOException {
		map.put("SUBREPORT_DIR", "report/");
		boolean closeEntityManager = false;
		if (!entityManager.getTransaction().isActive()) {
			entityManager.getTransaction().begin();
			closeEntityManager = true;
		}
		JasperReport jasperReport = (JasperReport) JRLoader.loadObject(ClassLoader.getSystemResourceAsStream
				("report/" + reportName + ".jasper"));
		JasperPrint jasperPrint = JasperFillManager.fillReport(jasperReport, map, entityManager.unwrap(Connection.class));
		
		// Example: the voucher methods pass pages = 1, so a 2-page AccountsPayable fill is
		// replaced by a fill of AccountsPayableFull, while a 1-page fill is kept.
		if (pages > 0) {
			if (jasperPrint.getPages().size() > pages) {
				jasperReport = (JasperReport) JRLoader.loadObject(ClassLoader.getSystemResourceAsStream
						("report/" + reportName + "Full.jasper"));
				jasperPrint = JasperFillManager.fillReport(jasperReport, map, entityManager.unwrap(Connection.class));
			}
		}
		
		// The name depends only on reportName, so repeated calls for one report write the same
		// file; every official receipt preview, for example, writes OR.pdf in the temp directory.
		File file = new File(System.getProperty("java.io.tmpdir") + "/" + reportName + ".pdf");
		
		JasperExportManager.exportReportToPdfFile(jasperPrint, file.getAbsolutePath());
		
		// Opens the file with the desktop's default handler; Desktop.getDesktop throws
		// UnsupportedOperationException where the desktop API is not supported, and that also goes
		// to the caller.
		Desktop.getDesktop().browse(file.toURI());
		
		// Reached only when the export and the browse call both succeed.
		if (closeEntityManager)
			entityManager.getTransaction().rollback();
	}
	
	/**
	 * Fills from a TableModel, writes <reportName>.xlsx in the temp directory and asks the Windows
	 * command shell to open it. Fill and export errors are not caught and reach the caller; only a
	 * failure to start the shell is caught. The caller's map gets SUBREPORT_DIR written into it.
	 */
	public static void loadReportAsExcel(String reportName, HashMap map, TableModel model) throws JRException {
		map.put("SUBREPORT_DIR", "report/");
		String temp = System.getProperty("java.io.tmpdir");
		JasperReport jasperReport = (JasperReport) JRLoader.loadObject(ClassLoader.getSystemResourceAsStream
				("report/" + reportName + ".jasper"));
		JasperPrint jasperPrint = JasperFillManager.fillReport(jasperReport, map, new JRTableModelDataSource(model));
		// Set up through the exporter input, output and configuration objects, unlike the
		// parameter-based text export below.
		JRXlsxExporter xlsxExporter = new JRXlsxExporter(); 
		xlsxExporter.setExporterInput(new SimpleExporterInput(jasperPrint));
		xlsxExporter.setExporterOutput(new SimpleOutputStreamExporterOutput(temp + "/" + reportName + ".xlsx"));
		SimpleXlsxReportConfiguration xlsReportConfiguration = new SimpleXlsxReportConfiguration();
		// These settings put all pages on one sheet, keep the empty row gaps of the layout, type
		// cells by their content so numbers land as numbers, and leave cells without a forced
		// white fill.
		xlsReportConfiguration.setOnePagePerSheet(false);
		xlsReportConfiguration.setRemoveEmptySpaceBetweenRows(false);
		xlsReportConfiguration.setDetectCellType(true);
		xlsReportConfiguration.setWhitePageBackground(false);
		xlsxExporter.setConfiguration(xlsReportConfiguration);
		xlsxExporter.exportReport();
		
		// Open the exported workbook with the associated Windows application
		try {
			// The process runs on its own; the method returns without waiting, and an IOException
			// from starting cmd is read and ignored.
			new ProcessBuilder("cmd", "/c start " + temp + "/" + reportName + ".xlsx").start();
		}
		catch (IOException ex) {
			ex.getMessage();
		}
	}
	
	/**
	 * Exports the filled report as plain text and prints it, with the same transaction handling as
	 * the other database loaders and no try. width and height give the pixel size of one character
	 * cell, which maps the layout to a text grid: with a 7 by 12 cell, an element at x = 70 falls
	 * in text column 10.
	 */
	private static void printReportLX300(String reportName, HashMap map, EntityManager entityManager, float width, 
			float height) throws JRException, IOException, PrintException {
		boolean closeEntityManager = false;
		if (!entityManager.getTransaction().isActive()) {
			entityManager.getTransaction().begin();
			closeEntityManager = true;
		}
		JasperReport jasperReport = (JasperReport) JRLoader.loadObject(ClassLoader.getSystemResourceAsStream
				("report/" + reportName + ".jasper"));
		JasperPrint jasperPrint = JasperFillManager.fillReport(jasperReport, map, entityManager.unwrap(Connection.class));
		// createTempFile gives a new unique name on each call, unlike the fixed names of the PDF
		// and XLSX exports; getPrinter deletes the file after submitting it.
		File file = File.createTempFile("temp", ".txt");
		JRTextExporter exporter = new JRTextExporter();
		exporter.setParameter(JRTextExporterParameter.JASPER_PRINT, jasperPrint);
		exporter.setParameter(JRTextExporterParameter.OUTPUT_FILE, file);
		exporter.setParameter(JRTextExporterParameter.CHARACTER_WIDTH, width);
		exporter.setParameter(JRTextExporterParameter.CHARACTER_HEIGHT, height);
		exporter.exportReport();
		getPrinter(file);
		
		if (closeEntityManager)
			entityManager.getTransaction().rollback();
	}
	
	/**
	 * Sends the file to the default print service with an empty attribute set and lets the service
	 * sense the data format (AUTOSENSE), then deletes the file. A default print service must be
	 * set, since lookupDefaultPrintService returns null when there is none.
	 */
	private static void getPrinter(File file) throws PrintException, FileNotFoundException {
		DocFlavor flavor = DocFlavor.INPUT_STREAM.AUTOSENSE; 
		PrintRequestAttributeSet pras = new HashPrintRequestAttributeSet();
		PrintService printService = PrintServiceLookup.lookupDefaultPrintService(); 
		DocPrintJob job = printService.createPrintJob(); 
		FileInputStream fis = new FileInputStream(file);
		Doc doc = new SimpleDoc(fis, flavor, null);
		job.print(doc, pras);
		file.delete();
	}
	
	/**
	 * CompanyName, Address and TelephoneNo are read from Variables.getSetting() on each call, so
	 * the report carries whatever values that setting holds at call time.
	 */
	public static void showTrialBalance(Date transDate, boolean onlyPosted, EntityManager entityManager) {
		try {
			HashMap map = new HashMap();
			map.put("transDate", transDate);
			map.put("onlyPosted", onlyPosted);
			map.put("CompanyName", Variables.getSetting().getCompanyName());
			map.put("Address", Variables.getSetting().getAddress());
			map.put("TelephoneNo", Variables.getSetting().getTelephoneNo());
			map.put("logoHeader", ImageIO.read(ClassLoader.getSystemResourceAsStream("report/Finisterre_Logo_vade.png")));
			map.put("logoLeft", ImageIO.read(ClassLoader.getSystemResourceAsStream("report/ADC_PRO_LOG_vade.png")));
			map.put("SUBREPORT_DIR", "report/");
			loadReport("TrialBalance", map, entityManager);
		}
		catch (Exception e) {
			JOptionPane.showMessageDialog(null, e.getMessage());
		}
	}
	
	/**
	 * Inside this method a bare Date in an expression refers to the parameter, not the class; it
	 * is stored under the key Date.
	 */
	public static void showBalanceSheet(Date Date, boolean detail, boolean onlyPosted, EntityManager entityManager) {
		try {
			HashMap map = new HashMap();
			map.put("logoHeader", ImageIO.read(ClassLoader.getSystemResourceAsStream("report/Finisterre_Logo_vade.png")));
			map.put("logoLeft", ImageIO.read(ClassLoader.getSystemResourceAsStream("report/ADC_PRO_LOG_vade.png")));
			map.put("Date", Date);
			map.put("onlyPosted", onlyPosted);
			map.put("Detail", detail);
			map.put("SUBREPORT_DIR", "report/");
			
			map.put("CompanyName", Variables.getSetting().getCompanyName());
			map.put("Address", Variables.getSetting().getAddress());
			map.put("TelephoneNo", Variables.getSetting().getTelephoneNo());
			loadReport("BalanceSheet", map, entityManager);
		}
		catch (Exception e) {
			JOptionPane.showMessageDialog(null, e.getMessage());
		}
	}
	
	/**
	 * accountID and subsidiary are boxed Integers passed as they are, null included; the three
	 * flags are boxed to Boolean.
	 */
	public static void showAging(Integer accountID, Date date, boolean onlyPosted, Integer subsidiary, boolean positive, boolean negative,
			EntityManager entityManager) {
		try {
			HashMap map = new HashMap();
			map.put("AccountID", accountID);
			map.put("Date", date);
			map.put("Subsidiary", subsidiary);
			map.put("Positive", positive);
			map.put("Negative", negative);
			map.put("onlyPosted", onlyPosted);
			
			loadReport("AgingWithDetails", map, entityManager);
		}
		catch (Exception e) {
			JOptionPane.showMessageDialog(null, e.getMessage());
		}
	}
	
	/**
	 * input and output are boxed to Boolean and passed under the same names.
	 */
	public static void showVATReport(Date fromDate, Date toDate, boolean input, boolean output,EntityManager entityManager) {
		try {
			HashMap map = new HashMap();
			map.put("fromDate", fromDate);
			map.put("toDate", toDate);
			map.put("input", input);
			map.put("output", output);
			
			loadReport("VATReport", map, entityManager);
		}
		catch (Exception e) {
			JOptionPane.showMessageDialog(null, e.getMessage());
		}
	}
	
	/* detail = true -> detailed report; otherwise the summary report */
	public static void showIncomeStatement(Date fromDate, boolean onlyPosted, Date toDate, boolean detail, EntityManager entityManager) {
		try {
			HashMap map = new HashMap();
			map.put("fromDate", fromDate);
			map.put("toDate", toDate);
			map.put("onlyPosted", onlyPosted);
			// detail is also passed as a parameter, so whichever template is chosen below receives
			// it.
			map.put("detail", detail);
			map.put("logoHeader", ImageIO.read(ClassLoader.getSystemResourceAsStream("report/Finisterre_Logo_vade.png")));
			
			if (detail)
				loadReport("IncomeStatement_1", map, entityManager);
			
			else
				loadReport("IncomeStatementSummary", map, entityManager);
		}
		catch (Exception e) {
			JOptionPane.showMessageDialog(null, e.getMessage());
		}
	}
	/**
	 * The flags os, si and sz are passed as Boolean parameters of the same names, alongside
	 * onlyPosted and the date range.
	 */
	public static void showSalesSummary(boolean os, boolean onlyPosted, boolean si, boolean sz, Date fromDate, Date toDate, EntityManager entityManager) {
		try {
			HashMap map = new HashMap();
			map.put("os", os);
			map.put("si", si);
			map.put("sz", sz);
			map.put("fromDate", fromDate);
			map.put("toDate", toDate);
			map.put("onlyPosted", onlyPosted);
			
			loadReport("SalesSummaryNew", map, entityManager);
		}
		catch (Exception e) {
			JOptionPane.showMessageDialog(null, e.getMessage());
		}
	}
	
	public static void showGeneralLedger(Integer accountID, boolean onlyPosted, Date fromDate, Date toDate, EntityManager entityManager) {
		try {
			HashMap map = new HashMap();
			map.put("accountID", accountID);
			map.put("fromDate", fromDate);
			map.put("onlyPosted", onlyPosted);
			map.put("toDate", toDate);
			loadReport("GeneralLedger", map, entityManager);
		}
		catch (Exception e) {
			JOptionPane.showMessageDialog(null, e.getMessage());
		}
	}
	/**
	 * transDate is set to the current date and time on each call, not taken from the caller.
	 */
	public static void showSubsidiaryLedger(Integer accountID, boolean onlyPosted, Date fromDate, Date toDate, Integer subsidiaryID, EntityManager entityManager) {
		try {
			HashMap map = new HashMap();
			map.put("accountID", accountID);
			map.put("fromDate", fromDate);
			map.put("toDate", toDate);
			map.put("onlyPosted", onlyPosted);
			map.put("subsidiaryID", subsidiaryID);
			map.put("SUBREPORT_DIR", "report/");
			
			map.put("transDate", new Date());
			
			map.put("CompanyName", Variables.getSetting().getCompanyName());
			map.put("Address", Variables.getSetting().getAddress());
			map.put("TelephoneNo", Variables.getSetting().getTelephoneNo());
			
			loadReport("SubsidiaryLedger", map, entityManager);
		}
		catch (Exception e) {
			JOptionPane.showMessageDialog(null, e.getMessage());
		}
	}
	
	/**
	 * The date keys are datefrom and dateto in lower case, unlike the fromDate and toDate keys
	 * most other methods use.
	 */
	public static void showCollectionSummary(Date fromDate, boolean onlyPosted, Date toDate, EntityManager entityManager) {
		try {
			HashMap map = new HashMap();
			map.put("datefrom", fromDate);
			map.put("dateto", toDate);
			map.put("onlyPosted", onlyPosted);
			loadReport("CollectionSummaryNew", map, entityManager);
		}
		catch (Exception e) {
			JOptionPane.showMessageDialog(null, e.getMessage());
		}
	}
	
	/**
	 * Type and Sorting are passed as given, next to StartDate and EndDate.
	 */
	public static void showJournalSummary(Date fromDate, boolean onlyPosted, Date toDate, String type, String sorting, EntityManager entityManager) {
		try {
			HashMap map = new HashMap();
			map.put("StartDate", fromDate);
			map.put("EndDate", toDate);
			map.put("Type", type);
			map.put("Sorting", sorting);
			map.put("onlyPosted", onlyPosted);
			
			loadReport("JournalSummary", map, entityManager);
		}
		catch (Exception e) {
			JOptionPane.showMessageDialog(null, e.getMessage());
		}
	}

	
	/**
	 * Voucher previews go to PDF with a one-page limit. Any exception, whatever its cause, brings
	 * the same fixed message about an existing preview, and a still-active transaction is rolled
	 * back because loadReportAsPDF leaves one open when it throws.
	 */
	public static void showAccountsPayable(String transactionNo, double amount, EntityManager entityManager) {
		try {
			HashMap map = new HashMap();
			map.put("TransactionNo", transactionNo);
			map.put("logoHeader", ImageIO.read(ClassLoader.getSystemResourceAsStream("report/Finisterre_Logo_vade.png")));
			// The words are built before loading, so a converter failure also ends in the preview
			// message.
			map.put("amountInWords", NumberToWordsConverter.convert(amount));
			
			loadReportAsPDF("AccountsPayable", map, entityManager, 1);
		}
		catch (Exception e) {
			JOptionPane.showMessageDialog(null, "There is an existing preview of this voucher type." +
					"Close the existing preview. ");
			
			if (entityManager.getTransaction().isActive())
				entityManager.getTransaction().rollback();
		}
	}
	
	/**
	 * Same flow as showAccountsPayable, applied to the AccountsReceivable template.
	 */
	public static void showAccountsReceivable(String transactionNo, double amount, EntityManager entityManager) {
		try {
			HashMap map = new HashMap();
			map.put("TransactionNo", transactionNo);
			map.put("logoHeader", ImageIO.read(ClassLoader.getSystemResourceAsStream("report/Finisterre_Logo_vade.png")));
			map.put("amountInWords", NumberToWordsConverter.convert(amount));
			
			loadReportAsPDF("AccountsReceivable", map, entityManager, 1);
		}
		catch (Exception e) {
			JOptionPane.showMessageDialog(null, "There is an existing preview of this voucher type." +
					"Close the existing preview. ");
			
			if (entityManager.getTransaction().isActive())
				entityManager.getTransaction().rollback();
		}
	}
	
	/**
	 * No amount or logo is passed; with the limit of 1, a longer fill is replaced by a fill of
	 * ORFull.
	 */
	public static void showOfficialReceipt(String transactionNo, EntityManager entityManager) {
		try {
			HashMap map = new HashMap();
			map.put("TransactionNo", transactionNo);
			
			loadReportAsPDF("OR", map, entityManager, 1);
		}
		catch (Exception e) {
			JOptionPane.showMessageDialog(null, "There is an existing preview of this voucher type." +
					"Close the existing preview.");
			
			if (entityManager.getTransaction().isActive())
				entityManager.getTransaction().rollback();
		}
	}
	
	/**
	 * No page limit, so JournalVoucher is always exported as first filled.
	 */
	public static void showJournalVoucher(String transactionNo, EntityManager entityManager) {
		try {
			HashMap map = new HashMap();
			map.put("TransactionNo", transactionNo);
			
			loadReportAsPDF("JournalVoucher", map, entityManager);
		}
		catch (Exception e) {
			JOptionPane.showMessageDialog(null, "There is an existing preview of this voucher type." +
					"Close the existing preview.");
			
			if (entityManager.getTransaction().isActive())
				entityManager.getTransaction().rollback();
		}
	}
	
	/**
	 * Same flow as showAccountsPayable, applied to the CollectionEntry template.
	 */
	public static void showCollectionEntry(String transactionNo, double amount, EntityManager entityManager) {
		try {
			HashMap map = new HashMap();
			map.put("TransactionNo", transactionNo);
			map.put("logoHeader", ImageIO.read(ClassLoader.getSystemResourceAsStream("report/Finisterre_Logo_vade.png")));
			map.put("amountInWords", NumberToWordsConverter.convert(amount));
			
			loadReportAsPDF("CollectionEntry", map, entityManager, 1);
		}
		catch (Exception e) {
			JOptionPane.showMessageDialog(null, "There is an existing preview of this voucher type." +
					"Close the existing preview.");
			
			if (entityManager.getTransaction().isActive())
				entityManager.getTransaction().rollback();
		}
	}
	
	/**
	 * The CheckVoucher template is also shown by the three-argument showReceipt; here it is
	 * exported to PDF with a one-page limit and the amount in words.
	 */
	public static void showCheckVoucher(String transactionNo, double amount, EntityManager entityManager) {
		try {
			HashMap map = new HashMap();
			map.put("TransactionNo", transactionNo);
			map.put("logoHeader", ImageIO.read(ClassLoader.getSystemResourceAsStream("report/Finisterre_Logo_vade.png")));
			map.put("amountInWords", NumberToWordsConverter.convert(amount));
			
			loadReportAsPDF("CheckVoucher", map, entityManager, 1);
		}
		catch (Exception e) {
			JOptionPane.showMessageDialog(null, "There is an existing preview of this voucher type." +
					"Close the existing preview.");
			
			if (entityManager.getTransaction().isActive())
				entityManager.getTransaction().rollback();
		}
	}
	
	/**
	 * Uses the viewer loader, which catches its own errors, so this catch is reached only by
	 * failures before the call.
	 */
	public static void showCashVoucher(String transactionNo, EntityManager entityManager) {
		try {
			HashMap map = new HashMap();
			map.put("TransactionNo", transactionNo);
			
			loadReport("CashVoucher", map, entityManager);
		}
		catch (Exception e) {
			JOptionPane.showMessageDialog(null, e.getMessage());
		}
	}
	
	public static void showLiquidationVoucher(String transactionNo, EntityManager entityManager) {
		try {
			HashMap map = new HashMap();
			map.put("TransactionNo", transactionNo);
			
			loadReport("LiquidationVoucher", map, entityManager);
		}
		catch (Exception e) {
			JOptionPane.showMessageDialog(null, e.getMessage());
		}
	}
	/**
	 * PDF export with no page limit; failures bring the fixed preview message and a rollback of
	 * any active transaction.
	 */
	public static void showPettyCashVoucher(String transactionNo, EntityManager entityManager) {
		try {
			HashMap map = new HashMap();
			map.put("TransactionNo", transactionNo);
			
			loadReportAsPDF("PettyCashVoucher", map, entityManager);
		}
		catch (Exception e) {
			JOptionPane.showMessageDialog(null, "There is an existing preview of this voucher type." +
					"Close the existing preview.");
			
			if (entityManager.getTransaction().isActive())
				entityManager.getTransaction().rollback();
		}
	}
	
	/**
	 * The amount is stored both as a number and in words, and the result goes to PDF with no page
	 * limit.
	 */
	public static void showCheck(String supplierName, String documentNo, Double amount, EntityManager entityManager) {
		try {
			HashMap map = new HashMap();
			map.put("supplierName", supplierName);
			map.put("documentNo", documentNo);
			map.put("amount", amount);
			map.put("amountInWords", NumberToWordsConverter.convert(amount));
			
			loadReportAsPDF("PBCOM_1", map, entityManager);
		}
		catch (Exception e) {
			JOptionPane.showMessageDialog(null, "There is an existing preview of check." +
			 		"Close the existing preview.");
			if (entityManager.getTransaction().isActive())
				entityManager.getTransaction().rollback();
		}
	}
	
	public static void showDepositSlip(String transactionNo, EntityManager entityManager) {
		try {
			HashMap map = new HashMap();
			map.put("TransactionNo", transactionNo);
			
			loadReport("DepositSlip", map, entityManager);
		}
		catch (Exception e) {
			JOptionPane.showMessageDialog(null, e.getMessage());
		}
	}
	public static void showBankTransmittal(String transactionNo, EntityManager entityManager) {
		try {
			HashMap map = new HashMap();
			map.put("TransactionNo", transactionNo);
			
			loadReport("BankTransmittal", map, entityManager);
		}
		catch (Exception e) {
			JOptionPane.showMessageDialog(null, e.getMessage());
		}
	}
	public static void showPettyCashReport(Date fromDate, Date toDate, EntityManager entityManager) {
		try {
			HashMap map = new HashMap();
			map.put("toDate", toDate);
			map.put("fromDate", fromDate);
			
			loadReport("PettyCashReports", map, entityManager);
		}
		catch (Exception e) {
			JOptionPane.showMessageDialog(null, e.getMessage());
		}
	}
	
	/**
	 * Uses the viewer loader, which catches its own errors, so the fixed message here is reached
	 * only by failures while building the map, such as reading the logo.
	 */
	public static void showPurchaseOrder(String purchasingNo, EntityManager entityManager) {
		try {
			HashMap map = new HashMap();
			map.put("purchasingNo", purchasingNo);
			map.put("logoHeader", ImageIO.read(ClassLoader.getSystemResourceAsStream("report/Finisterre_Logo_vade.png")));
			
			loadReport("PurchaseOrder", map, entityManager);
		}
		catch (Exception e) {
			JOptionPane.showMessageDialog(null, "There is an existing preview of check." +
					"Close the existing preview.");
			
			if (entityManager.getTransaction().isActive())
				entityManager.getTransaction().rollback();
		}
	}
	
	/**
	 * Same shape as showPurchaseOrder, with receivingNo and the ReceivingReport template.
	 */
	public static void showReceivingReport(String receivingNo, EntityManager entityManager) {
		try {
			HashMap map = new HashMap();
			map.put("receivingNo", receivingNo);
			map.put("logoHeader", ImageIO.read(ClassLoader.getSystemResourceAsStream("report/Finisterre_Logo_vade.png")));
			
			loadReport("ReceivingReport", map, entityManager);
		}
		catch (Exception e) {
			JOptionPane.showMessageDialog(null, "There is an existing preview of check." +
					"Close the existing preview.");
			
			if (entityManager.getTransaction().isActive())
				entityManager.getTransaction().rollback();
		}
	}
	
	/**
	 * Same shape as showPurchaseOrder, with receivingNo and the PaymentRequest template.
	 */
	public static void showPaymentRequest(String receivingNo, EntityManager entityManager) {
		try {
			HashMap map = new HashMap();
			map.put("receivingNo", receivingNo);
			map.put("logoHeader", ImageIO.read(ClassLoader.getSystemResourceAsStream("report/Finisterre_Logo_vade.png")));
			
			loadReport("PaymentRequest", map, entityManager);
		}
		catch (Exception e) {
			JOptionPane.showMessageDialog(null, "There is an existing preview of check." +
					"Close the existing preview.");
			
			if (entityManager.getTransaction().isActive())
				entityManager.getTransaction().rollback();
		}
	}
	
	/**
	 * Same shape as showPurchaseOrder, with receivingNo and the ContractorsPayment template.
	 */
	public static void showContractorsPayment(String receivingNo, EntityManager entityManager) {
		try {
			HashMap map = new HashMap();
			map.put("receivingNo", receivingNo);
			map.put("logoHeader", ImageIO.read(ClassLoader.getSystemResourceAsStream("report/Finisterre_Logo_vade.png")));
			
			loadReport("ContractorsPayment", map, entityManager);
		}
		catch (Exception e) {
			JOptionPane.showMessageDialog(null, "There is an existing preview of check." +
					"Close the existing preview.");
			
			if (entityManager.getTransaction().isActive())
				entityManager.getTransaction().rollback();
		}
	}
	
	/**
	 * Only IOException is caught; ImageIO.read throws IllegalArgumentException when the logo
	 * resource is missing, and that exception leaves this method.
	 */
	public static void showRequest(String requestNo, EntityManager entityManager) throws JRException {
		try {
			HashMap map = new HashMap();
			map.put("requestNo", requestNo);
			map.put("logoHeader", ImageIO.read(ClassLoader.getSystemResourceAsStream("report/Finisterre_Logo_vade.png")));
			
			loadReport("Request", map, entityManager);
		} catch (IOException ex) {
			JOptionPane.showMessageDialog(null, "There is an existing preview of check." +
					"Close the existing preview.");
			
			if (entityManager.getTransaction().isActive())
				entityManager.getTransaction().rollback();
		}
	}
	
	/**
	 * The header image is stored under the key Logo here rather than logoHeader.
	 */
	public static void project(String projectCode, Date fromDate, Date toDate, String user, EntityManager entityManager) {
		try {
			HashMap map = new HashMap();
			map.put("ProjectCode", projectCode);
			map.put("fromDate", fromDate);
			map.put("toDate", toDate);
			map.put("Logo", ImageIO.read(ClassLoader.getSystemResourceAsStream
					("report/Finisterre_Logo_vade.png")));
			map.put("user", user);
			loadReport("ProjectSummary", map, entityManager);
		}
		catch (Exception e) {
			JOptionPane.showMessageDialog(null, e);
		}
	}
	
	/**
	 * Same keys as project, but ProjectCode holds the whole List and the template is
	 * ProjectSummary_1.
	 */
	public static void projectSummary(List projectCodeList, Date fromDate, Date toDate, String user, EntityManager entityManager) {
		try {
			HashMap map = new HashMap();
			map.put("ProjectCode", projectCodeList);
			map.put("fromDate", fromDate);
			map.put("toDate", toDate);
			map.put("Logo", ImageIO.read(ClassLoader.getSystemResourceAsStream
					("report/Finisterre_Logo_vade.png")));
			map.put("user", user);
			loadReport("ProjectSummary_1", map, entityManager);
		}
		catch (Exception e) {
			JOptionPane.showMessageDialog(null, e);
		}
	}
	
	/**
	 * startDateField is stored under datefrom, and no end date is passed.
	 */
	public static void showDailySales(Date startDateField, EntityManager entityManager) {
		try {
			HashMap map = new HashMap();
			map.put("datefrom", startDateField);
			map.put("logoHeader", ImageIO.read(ClassLoader.getSystemResourceAsStream("report/Finisterre_Logo_vade.png")));
			map.put("logoLeft", ImageIO.read(ClassLoader.getSystemResourceAsStream("report/ADC_PRO_LOG_vade.png")));
			map.put("SUBREPORT_DIR", "report/");
			loadReport("DailySales_1", map, entityManager);
		}
		catch (Exception e) {
			JOptionPane.showMessageDialog(null, e);
		}
	}
	
	/**
	 * Overload of showAging for one account by number, using Aging_1 with both logos; the overload
	 * with flags uses AgingWithDetails without logos.
	 */
	public static void showAging(String accountNo, EntityManager entityManager) {
		try {
			HashMap map = new HashMap();
			map.put("logoHeader", ImageIO.read(ClassLoader.getSystemResourceAsStream("report/Finisterre_Logo_vade.png")));
			map.put("logoLeft", ImageIO.read(ClassLoader.getSystemResourceAsStream("report/ADC_PRO_LOG_vade.png")));
			map.put("accountNo", accountNo);
			
			loadReport("Aging_1", map, entityManager);
		}
		catch (Exception e) {
			JOptionPane.showMessageDialog(null, e);
		}
	}
	
	/**
	 * type is stored under the key Type, next to the date range, the user and the header logo.
	 */
	public static void CheckClearingAdvisory(Date fromDate, Date toDate, String user, String type, EntityManager entityManager) {
		try {
			HashMap map = new HashMap();
			map.put("fromDate", fromDate);
			map.put("toDate", toDate);
			map.put("logoHeader", ImageIO.read(ClassLoader.getSystemResourceAsStream("report/Finisterre_Logo_vade.png")));
			map.put("user", user);
			map.put("Type", type);
			loadReport("Advisory_CheckClearing", map, entityManager);
		}
		catch (Exception e) {
			JOptionPane.showMessageDialog(null, e);
		}
	}
	
	/**
	 * Passes the date range, user and both logos to the Advisory_Reminder template.
	 */
	public static void ReminderAdvisory(Date fromDate, Date toDate, String user, EntityManager entityManager) {
		try {
			HashMap map = new HashMap();
			map.put("fromDate", fromDate);
			map.put("toDate", toDate);
			map.put("logoHeader", ImageIO.read(ClassLoader.getSystemResourceAsStream("report/Finisterre_Logo_vade.png")));
			map.put("logoLeft", ImageIO.read(ClassLoader.getSystemResourceAsStream("report/ADC_PRO_LOG_vade.png")));
			map.put("user", user);
			loadReport("Advisory_Reminder", map, entityManager);
		}
		catch (Exception e) {
			JOptionPane.showMessageDialog(null, e);
		}
	}
	
	/**
	 * A single Date is stored under the key Date; here too the parameter name obscures the class
	 * inside the method.
	 */
	public static void IntermentAdvisory(Date Date, String user, EntityManager entityManager) {
		try {
			HashMap map = new HashMap();
			map.put("Date", Date);
			map.put("logoHeader", ImageIO.read(ClassLoader.getSystemResourceAsStream("report/Finisterre_Logo_vade.png")));
			map.put("user", user);
			loadReport("Advisory_Interment", map, entityManager);
		}
		catch (Exception e) {
			JOptionPane.showMessageDialog(null, e);
		}
	}
	
	/**
	 * The dates arrive as Strings and are stored as Strings, unlike the Date values other methods
	 * pass, so the template receives them in that form.
	 */
	public static void CheckMonitoring(String type, String fromDate, String toDate, String user, EntityManager entityManager) {
		try {
			HashMap map = new HashMap();
			map.put("Type", type);
			map.put("datefrom", fromDate);
			map.put("dateto", toDate);
			map.put("user", user);
			map.put("logoHeader", ImageIO.read(ClassLoader.getSystemResourceAsStream("report/Finisterre_Logo_vade.png")));
			map.put("logoLeft", ImageIO.read(ClassLoader.getSystemResourceAsStream("report/ADC_PRO_LOG_vade.png")));
			loadReport("CheckMonitoring", map, entityManager);
		}
		catch (Exception e) {
			JOptionPane.showMessageDialog(null, e);
		}
	}
}
