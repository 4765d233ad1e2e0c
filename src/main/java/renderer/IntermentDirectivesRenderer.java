package renderer;

import javax.swing.table.DefaultTableCellRenderer;

/**
 * Renderer of the interment directives table (plain cells).
 */
public class IntermentDirectivesRenderer extends DefaultTableCellRenderer {
}
