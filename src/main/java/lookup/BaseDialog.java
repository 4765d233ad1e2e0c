package lookup;

import java.awt.Frame;

import javax.swing.JDialog;

/**
 * Base of the lookup and pop-up dialogs.
 */
public class BaseDialog extends JDialog {

    public BaseDialog(Frame parent, boolean modal) {
        super(parent, modal);
    }
}
