package renderer;

import converter.TransactionStatusConverter;

/**
 * Shows a commission's status word (New, Approved, Cancelled).
 */
public class CommissionRenderer extends StatusRenderer {

    public CommissionRenderer() {
        super(new TransactionStatusConverter());
    }
}
