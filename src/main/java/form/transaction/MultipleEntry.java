package form.transaction;

import form.BaseForm;

/**
 * Multiple entry form. Only MainMDI's brokersMenuItem8 handler, which no menu item is attached to,
 * opens it, and nothing says what it holds: the smallest form those lines need.
 */
public class MultipleEntry extends BaseForm {

    public MultipleEntry() {
    }
}
