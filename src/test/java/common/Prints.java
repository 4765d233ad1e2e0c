package common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JTable;

import net.sf.jasperreports.engine.JRPrintElement;
import net.sf.jasperreports.engine.JRPrintPage;
import net.sf.jasperreports.engine.JRPrintText;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.view.JRViewer;
import net.sf.jasperreports.view.JasperViewer;

import testsupport.Ui;

/** What the report tests share: the print a ReportLoader call shows in a JasperViewer, or the text of the PDF it writes. */
final class Prints {

    private Prints() {
    }

    /** Runs the call on the event thread; it must show no message and open one viewer, whose print is returned (the viewer is closed). */
    static JasperPrint viewed(Runnable call) throws Exception {
        List<Window> before = Arrays.asList(Window.getWindows());
        assertEquals(List.of(), Ui.answering("OK", call));
        JasperPrint print = null;
        for (Window w : Window.getWindows()) {
            if (w instanceof JasperViewer && !before.contains(w)) {
                Field viewer = JasperViewer.class.getDeclaredField("viewer");
                Field printed = JRViewer.class.getDeclaredField("jasperPrint");
                viewer.setAccessible(true);
                printed.setAccessible(true);
                print = (JasperPrint) printed.get(viewer.get(w));
                w.dispose();
            }
        }
        assertTrue(print != null, "no report viewer opened");
        return print;
    }

    /** The texts of the print in page and band order, one entry per text element. */
    static List<String> texts(JasperPrint print) {
        List<String> texts = new ArrayList<String>();
        for (JRPrintPage page : print.getPages()) {
            for (JRPrintElement e : page.getElements()) {
                if (e instanceof JRPrintText) {
                    texts.add(String.valueOf(((JRPrintText) e).getFullText()));
                }
            }
        }
        return texts;
    }

    /** The n texts that follow the first one equal to the given text (itself included). */
    static List<String> row(List<String> texts, String first, int n) {
        int i = texts.indexOf(first);
        assertTrue(i >= 0, first + " not in " + texts);
        return texts.subList(i, Math.min(i + n, texts.size()));
    }

    /** The component of the type whose name (setName) is the given one, inside the container. */
    static <C extends Component> C named(Container container, Class<C> type, String name) {
        for (C c : Ui.findAll(container, type)) {
            if (name.equals(c.getName())) {
                return c;
            }
        }
        throw new IllegalArgumentException(name);
    }

    /** The texts of a grid's column. */
    static List<String> column(JTable table, String header) {
        List<String> values = new ArrayList<String>();
        for (int r = 0; r < table.getRowCount(); r++) {
            values.add(String.valueOf(table.getValueAt(r, table.getColumnModel().getColumnIndex(header))));
        }
        return values;
    }

    /**
     * Runs the call (a loader that writes tmpdir/NAME.pdf and opens it with the desktop), answering its panes, and returns
     * the pages' texts of the PDF it wrote.
     */
    static List<String> pdf(String name, Runnable call) throws Exception {
        String tmp = System.getProperty("java.io.tmpdir");
        File dir = new File(tmp, "prints-" + ProcessHandle.current().pid());
        dir.mkdirs();
        File file = new File(dir, name + ".pdf");
        file.delete();
        System.setProperty("java.io.tmpdir", dir.getPath());
        try {
            Ui.answering("OK", call);
        } finally {
            System.setProperty("java.io.tmpdir", tmp);
        }
        assertTrue(file.exists(), name + ".pdf not written");
        PdfReader reader = new PdfReader(file.getPath());
        List<String> pages = new ArrayList<String>();
        for (int p = 1; p <= reader.getNumberOfPages(); p++) {
            pages.add(new PdfTextExtractor(reader).getTextFromPage(p));
        }
        reader.close();
        return pages;
    }
}
