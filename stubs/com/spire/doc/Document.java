/*
 * Stand-in for Spire.Doc for Java (com.spire.doc.Document), which no registry serves.
 * Only the members the program calls; the Word work is done with Apache POI (XWPF).
 */
package com.spire.doc;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.poi.xwpf.usermodel.IBodyElement;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.apache.poi.xwpf.usermodel.XWPFHeaderFooter;
import org.apache.poi.xwpf.usermodel.XWPFParagraph;
import org.apache.poi.xwpf.usermodel.XWPFRun;
import org.apache.poi.xwpf.usermodel.XWPFTable;
import org.apache.poi.xwpf.usermodel.XWPFTableCell;
import org.apache.poi.xwpf.usermodel.XWPFTableRow;
import org.apache.xmlbeans.XmlCursor;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.impl.xb.xmlschema.SpaceAttribute;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTText;

/**
 * A Word (.docx) document: load, build tables, replace text, save.
 */
public class Document {

    private XWPFDocument document = new XWPFDocument();
    private boolean embedFontsInFile;

    public Document() {
    }

    XWPFDocument getXWPFDocument() {
        return document;
    }

    /**
     * Loads the document from the stream, in place of the present content.
     */
    public void loadFromStream(InputStream stream, FileFormat fileFormat) throws IOException {
        if (stream == null) {
            throw new FileNotFoundException("No document to load: the stream is null (template not found)");
        }
        document = new XWPFDocument(stream);
    }

    public void saveToFile(String fileName, FileFormat fileFormat) throws IOException {
        try (OutputStream out = new FileOutputStream(fileName)) {
            document.write(out);
        }
    }

    public void setEmbedFontsInFile(boolean embedFontsInFile) {
        this.embedFontsInFile = embedFontsInFile;
    }

    public Section addSection() {
        return new Section(this);
    }

    /**
     * Replaces every occurrence of the text by the body content of the other document, put before the paragraph
     * holding the text; the text is removed and the paragraph kept.
     *
     * @return the number of occurrences replaced
     */
    public int replace(String matchString, Document matchDoc, boolean caseSensitive, boolean wholeWord) {
        int count = 0;
        for (XWPFParagraph paragraph : paragraphs()) {
            int found;
            while ((found = indexOf(paragraph, matchString, 0, caseSensitive, wholeWord)) >= 0) {
                for (IBodyElement element : matchDoc.document.getBodyElements()) {
                    XmlObject xml = element instanceof XWPFTable ? ((XWPFTable) element).getCTTbl() : ((XWPFParagraph) element).getCTP();
                    XmlCursor source = xml.newCursor();
                    XmlCursor target = paragraph.getCTP().newCursor();
                    source.copyXml(target);
                    source.dispose();
                    target.dispose();
                }
                replaceAt(paragraph, found, matchString.length(), "");
                count++;
            }
        }
        return count;
    }

    /**
     * Replaces every occurrence of the text by the new text, also where the text is split over several runs;
     * the replacement takes the formatting of the run where the occurrence starts.
     *
     * @return the number of occurrences replaced
     */
    public int replace(String matchString, String newValue, boolean caseSensitive, boolean wholeWord) {
        String value = newValue == null ? "" : newValue;
        int count = 0;
        for (XWPFParagraph paragraph : paragraphs()) {
            int found = indexOf(paragraph, matchString, 0, caseSensitive, wholeWord);
            while (found >= 0) {
                replaceAt(paragraph, found, matchString.length(), value);
                count++;
                found = indexOf(paragraph, matchString, found + value.length(), caseSensitive, wholeWord);
            }
        }
        return count;
    }

    /**
     * Paragraphs of the body, of the tables in it (nested too), of the headers and of the footers.
     */
    private List<XWPFParagraph> paragraphs() {
        List<XWPFParagraph> list = new ArrayList<>();
        collect(document.getBodyElements(), list);
        for (XWPFHeaderFooter header : document.getHeaderList()) {
            collect(header.getBodyElements(), list);
        }
        for (XWPFHeaderFooter footer : document.getFooterList()) {
            collect(footer.getBodyElements(), list);
        }
        return list;
    }

    private static void collect(List<IBodyElement> elements, List<XWPFParagraph> list) {
        for (IBodyElement element : elements) {
            if (element instanceof XWPFParagraph) {
                list.add((XWPFParagraph) element);
            } else if (element instanceof XWPFTable) {
                for (XWPFTableRow row : ((XWPFTable) element).getRows()) {
                    for (XWPFTableCell cell : row.getTableCells()) {
                        collect(cell.getBodyElements(), list);
                    }
                }
            }
        }
    }

    /**
     * The text elements (w:t) of the paragraph's runs, in order.
     */
    private static List<CTText> texts(XWPFParagraph paragraph) {
        List<CTText> texts = new ArrayList<>();
        for (XWPFRun run : paragraph.getRuns()) {
            for (CTText text : run.getCTR().getTArray()) {
                texts.add(text);
            }
        }
        return texts;
    }

    private static String text(List<CTText> texts) {
        StringBuilder sb = new StringBuilder();
        for (CTText text : texts) {
            sb.append(text.getStringValue());
        }
        return sb.toString();
    }

    /**
     * Position of the next occurrence in the paragraph's text from the given index, or -1. A whole word is not
     * preceded or followed by a letter or a digit.
     */
    private static int indexOf(XWPFParagraph paragraph, String matchString, int from, boolean caseSensitive, boolean wholeWord) {
        String text = text(texts(paragraph));
        for (int i = from; i + matchString.length() <= text.length(); i++) {
            if (text.regionMatches(!caseSensitive, i, matchString, 0, matchString.length())) {
                int end = i + matchString.length();
                if (!wholeWord || ((i == 0 || !Character.isLetterOrDigit(text.charAt(i - 1)))
                        && (end == text.length() || !Character.isLetterOrDigit(text.charAt(end))))) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Replaces the characters [start, start + length) of the paragraph's text: the new text goes into the text
     * element where they start, and the rest of them is cut out of the following text elements.
     */
    private static void replaceAt(XWPFParagraph paragraph, int start, int length, String value) {
        int end = start + length;
        int offset = 0;
        boolean inserted = false;
        for (CTText text : texts(paragraph)) {
            String s = text.getStringValue();
            int from = offset;
            int to = offset + s.length();
            offset = to;
            if (to <= start || s.isEmpty()) {
                continue;
            }
            if (from >= end) {
                break;
            }
            String before = s.substring(0, Math.max(start - from, 0));
            String after = s.substring(Math.min(end - from, s.length()));
            text.setStringValue(inserted ? before + after : before + value + after);
            text.setSpace(SpaceAttribute.Space.PRESERVE);
            inserted = true;
        }
    }
}
