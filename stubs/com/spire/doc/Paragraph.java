/*
 * Stand-in for Spire.Doc for Java (the paragraph returned by TableCell.addParagraph()), which no registry serves.
 * Only the member the program calls; the Word work is done with Apache POI (XWPF).
 */
package com.spire.doc;

import org.apache.poi.xwpf.usermodel.XWPFParagraph;

/**
 * A paragraph of a {@link Document}.
 */
public class Paragraph {

    private final XWPFParagraph paragraph;

    Paragraph(XWPFParagraph paragraph) {
        this.paragraph = paragraph;
    }

    public void appendText(String text) {
        paragraph.createRun().setText(text);
    }
}
