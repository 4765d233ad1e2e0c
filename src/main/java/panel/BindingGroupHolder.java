package panel;

/**
 * Placeholder type of ReceiptPanel's unused field.
 */
public class BindingGroupHolder {
}
