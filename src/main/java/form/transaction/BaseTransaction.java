package form.transaction;

import converter.TransactionStatusConverter;

import form.BaseForm;

import renderer.StatusRenderer;

/**
 * Base of the transaction forms: shows the transaction status word in the status column.
 */
public abstract class BaseTransaction extends BaseForm {

    public BaseTransaction() {
        statusConverter = new TransactionStatusConverter();
        statusRenderer = new StatusRenderer(statusConverter);
    }
}
