package form.report;

/**
 * Receivable report form. Only MainMDI's brokersMenuItem4 handler, which no menu item is attached to,
 * opens it, and nothing says what it holds: the smallest form those lines need.
 */
public class Receivable extends BaseReport {

    public Receivable() {
    }
}
