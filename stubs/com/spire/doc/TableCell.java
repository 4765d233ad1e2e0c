/*
 * Stand-in for Spire.Doc for Java (the cell returned by Table.get(row, col)), which no registry serves.
 * Only the member the program calls; the Word work is done with Apache POI (XWPF).
 */
package com.spire.doc;

import org.apache.poi.xwpf.usermodel.XWPFTableCell;

/**
 * A cell of a {@link Table}.
 */
public class TableCell {

    private final XWPFTableCell cell;

    TableCell(XWPFTableCell cell) {
        this.cell = cell;
    }

    /**
     * Appends a paragraph; a new cell's empty paragraph is used first, so the cell does not start with a blank line.
     */
    public Paragraph addParagraph() {
        if (cell.getParagraphs().size() == 1 && cell.getParagraphs().get(0).getRuns().isEmpty()) {
            return new Paragraph(cell.getParagraphs().get(0));
        }
        return new Paragraph(cell.addParagraph());
    }
}
