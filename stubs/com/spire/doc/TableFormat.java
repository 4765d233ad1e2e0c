/*
 * Stand-in for Spire.Doc for Java (the table format returned by Table.getTableFormat()), which no registry serves.
 * Only the members the program calls; the Word work is done with Apache POI (XWPF).
 */
package com.spire.doc;

import com.spire.doc.documents.RowAlignment;

import java.math.BigInteger;

import javax.xml.namespace.QName;

import org.apache.poi.xwpf.usermodel.XWPFTable;
import org.apache.xmlbeans.XmlCursor;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTJc;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTTblPr;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTTblWidth;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.STJc;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.STTblWidth;

/**
 * Formatting of a {@link Table}, kept in the table's own properties (w:tblPr).
 */
public class TableFormat {

    private static final String W = "http://schemas.openxmlformats.org/wordprocessingml/2006/main";
    private static final QName TBLP_PR = new QName(W, "tblpPr");

    private final CTTblPr tblPr;

    TableFormat(XWPFTable table) {
        this.tblPr = table.getCTTbl().getTblPr();
    }

    /**
     * Makes the table float, the text wrapping around it (w:tblpPr, written by cursor: POI 3.16 has no class for it).
     */
    public void setWrapTextAround(boolean wrap) {
        XmlCursor cursor = tblPr.newCursor();
        boolean floating = cursor.toChild(TBLP_PR);
        if (wrap && !floating) {
            cursor.toNextToken();
            cursor.beginElement(TBLP_PR);
            cursor.insertAttributeWithValue(new QName(W, "vertAnchor"), "text");
            cursor.insertAttributeWithValue(new QName(W, "horzAnchor"), "text");
            if (tblPr.isSetJc() && tblPr.getJc().getVal() == STJc.RIGHT) {
                cursor.insertAttributeWithValue(new QName(W, "tblpXSpec"), "right");
            }
        } else if (!wrap && floating) {
            cursor.removeXml();
        }
        cursor.dispose();
    }

    public void setHorizontalAlignment(RowAlignment alignment) {
        CTJc jc = tblPr.isSetJc() ? tblPr.getJc() : tblPr.addNewJc();
        // This stub applies only Right; any other alignment leaves the table's alignment
        // unchanged, unlike Spire.Doc, which applies each value.
        if (alignment == RowAlignment.Right) {
            jc.setVal(STJc.RIGHT);
            // a floating table ignores w:jc and takes its place from w:tblpPr
            XmlCursor cursor = tblPr.newCursor();
            if (cursor.toChild(TBLP_PR)) {
                cursor.setAttributeText(new QName(W, "tblpXSpec"), "right");
            }
            cursor.dispose();
        }
    }

    /**
     * Left indent in points.
     */
    public void setLeftIndent(float indent) {
        CTTblWidth tblInd = tblPr.isSetTblInd() ? tblPr.getTblInd() : tblPr.addNewTblInd();
        tblInd.setW(BigInteger.valueOf(Math.round(indent * 20)));
        tblInd.setType(STTblWidth.DXA);
    }
}
