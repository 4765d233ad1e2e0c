package form.report;

import form.BaseForm;

import java.text.SimpleDateFormat;

/**
 * Base of the report forms.
 */
public abstract class BaseReport extends BaseForm {

    protected SimpleDateFormat sqlDateFormat = new SimpleDateFormat("yyyy-MM-dd");
}
