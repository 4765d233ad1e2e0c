package form.master;

import converter.MasterStatusConverter;

import form.BaseForm;

import renderer.StatusRenderer;

/**
 * Base of the master forms: shows the master status word in the status column.
 */
public abstract class BaseMaster extends BaseForm {

    public BaseMaster() {
        statusConverter = new MasterStatusConverter();
        statusRenderer = new StatusRenderer(statusConverter);
    }
}
