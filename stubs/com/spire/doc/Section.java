/*
 * Stand-in for Spire.Doc for Java (com.spire.doc.Section), which no registry serves.
 * Only the members the program calls; the Word work is done with Apache POI (XWPF).
 */
package com.spire.doc;

import org.apache.poi.xwpf.usermodel.XWPFTable;

/**
 * A section of a {@link Document}; its content goes to the end of the document's body.
 */
public class Section {

    private final Document document;

    Section(Document document) {
        this.document = document;
    }

    /**
     * Adds a table of one empty cell at the end of the body, with or without borders.
     */
    public Table addTable(boolean showBorder) {
        XWPFTable table = document.getXWPFDocument().createTable();
        if (!showBorder) {
            table.getCTTbl().getTblPr().unsetTblBorders();
        }
        return new Table(table);
    }
}
