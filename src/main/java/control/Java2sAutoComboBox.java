/*
 * An editable combo box whose text field completes typed text from a list of strings and keeps the
 * combo's selection in step. Typing and deleting go through a custom document. It rewrites the
 * whole field with the matched item and selects the untyped tail, so the next keystroke overwrites
 * that tail. When the document settles on a match, setSelectedValue updates the selection. During
 * that call the isFired flag mutes the model's content events and the combo's action events, and
 * one item event is fired by hand instead.
 */
package control;

import java.awt.event.ItemEvent;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JTextField;
import javax.swing.plaf.basic.BasicComboBoxEditor;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * Editable combo box that completes the typed text from its list (after the java2s.com
 * Java2sAutoComboBox). Strict (the default) accepts only list items; not strict also accepts other text.
 */
public class Java2sAutoComboBox extends JComboBox {

    private AutoTextField textField;
    /**
     * True only while setSelectedValue runs. The model, fireActionEvent and setSelectedValue
     * itself all check it, which stops the selection change from feeding back into the editor.
     */
    private boolean isFired = false;

    public Java2sAutoComboBox(List<String> list) {
        textField = new AutoTextField(list);
        setEditable(true);
        // The model gets the list as an array, while the text field matches against the List
        // object it was given.
        setModel(new DefaultComboBoxModel(list.toArray()) {
            @Override
            protected void fireContentsChanged(Object source, int index0, int index1) {
                if (!isFired) {
                    super.fireContentsChanged(source, index0, index1);
                }
            }
        });
        setEditor(new BasicComboBoxEditor() {
            {
                // Swaps out the text field BasicComboBoxEditor creates for the completing field,
                // so the completing field is the one the combo shows and edits.
                editor = textField;
            }
        });
    }

    public void setStrict(boolean strict) {
        textField.strict = strict;
    }

    private void setSelectedValue(Object value) {
        if (isFired) {
            return;
        }
        isFired = true;
        setSelectedItem(value);
        // selectedItemReminder is JComboBox's record of the current selection; the event reports
        // it as selected.
        fireItemStateChanged(new ItemEvent(this, ItemEvent.ITEM_STATE_CHANGED, selectedItemReminder, ItemEvent.SELECTED));
        isFired = false;
    }

    @Override
    protected void fireActionEvent() {
        if (!isFired) {
            super.fireActionEvent();
        }
    }

    private class AutoTextField extends JTextField {

        private List<String> dataList;
        private boolean strict = true;

        AutoTextField(List<String> dataList) {
            this.dataList = dataList;
            setDocument(new AutoDocument());
        }

        /**
         * An exact match that ignores case wins; otherwise the first item, in list order, that
         * starts with the text. With items "Anna", "Ann" and text "ann" the result is "Ann", while
         * "an" gives "Anna". Null items are skipped, and null comes back when nothing fits.
         */
        private String getMatch(String text) {
            for (String item : dataList) {
                if (item != null && item.equalsIgnoreCase(text)) {
                    return item;
                }
            }
            for (String item : dataList) {
                if (item != null && item.toLowerCase().startsWith(text.toLowerCase())) {
                    return item;
                }
            }
            return null;
        }

        @Override
        public void replaceSelection(String text) {
            AutoDocument document = (AutoDocument) getDocument();
            try {
                // Dot and mark can be in either order, so the range is normalized before the
                // selected text is replaced.
                int start = Math.min(getCaret().getDot(), getCaret().getMark());
                int end = Math.max(getCaret().getDot(), getCaret().getMark());
                document.replace(start, end - start, text, null);
            } catch (BadLocationException e) {
            }
        }

        private class AutoDocument extends PlainDocument {

            @Override
            public void replace(int offset, int length, String text, AttributeSet attrs) throws BadLocationException {
                // Uses super.remove so the completing remove below is skipped, and the selected
                // tail is cleared without the field being rewritten before the new text goes in.
                super.remove(offset, length);
                insertString(offset, text, attrs);
            }

            @Override
            public void insertString(int offset, String text, AttributeSet attrs) throws BadLocationException {
                if (text == null || text.isEmpty()) {
                    return;
                }
                // Only the text before the insert point counts; anything after it is the selected
                // completion that is being overwritten.
                String typed = getText(0, offset) + text;
                String match = getMatch(typed);
                // Index of the last inserted character; the selection later starts just after it.
                int end = offset + text.length() - 1;
                if (match == null) {
                    if (!strict) {
                        super.insertString(offset, text, attrs);
                        return;
                    }
                    // Strict mode rejects the new text. It matches on what stood before the insert
                    // point and moves end back one, so the selection starts at that point again.
                    // With "Apple" shown and "pple" selected, typing "x" finds no match for "ax",
                    // falls back to "a", and shows "Apple" with "pple" selected again.
                    match = getMatch(getText(0, offset));
                    end--;
                }
                if (match == null) {
                    return;
                }
                setSelectedValue(match);
                super.remove(0, getLength());
                super.insertString(0, match, attrs);
                // Selects the completed part after the typed characters. Typing "a" into an empty
                // field against "Apple" gives end 0, so positions 1 to 5, "pple", are selected.
                setSelectionStart(end + 1);
                setSelectionEnd(getLength());
            }

            @Override
            public void remove(int offset, int length) throws BadLocationException {
                // The selection start marks the end of what the user typed. Stepping back one
                // character treats any deletion as removing the last typed character, whatever
                // offset and length were passed.
                int start = getSelectionStart();
                if (start > 0) {
                    start--;
                }
                String match = getMatch(getText(0, start));
                // With no match, non-strict mode removes exactly what was asked, and strict mode
                // leaves the text as it was.
                if (match == null) {
                    if (!strict) {
                        super.remove(offset, length);
                    }
                    return;
                }
                super.remove(0, getLength());
                super.insertString(0, match, null);
                setSelectedValue(match);
                // For example, "Apple" with "ple" selected has start 2. Backspace makes start 1,
                // "A" matches "Apple", and "pple" is selected again.
                setSelectionStart(start);
                setSelectionEnd(getLength());
            }
        }
    }
}
