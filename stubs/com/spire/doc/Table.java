/*
 * Stand-in for Spire.Doc for Java (com.spire.doc.Table), which no registry serves.
 * Only the members the program calls; the Word work is done with Apache POI (XWPF).
 */
package com.spire.doc;

import org.apache.poi.xwpf.usermodel.XWPFTable;
import org.apache.poi.xwpf.usermodel.XWPFTableRow;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTTblGrid;

/**
 * A table of a {@link Document}.
 */
public class Table {

    private final XWPFTable table;
    private float defaultRowHeight;

    Table(XWPFTable table) {
        this.table = table;
    }

    /**
     * Height in points of the rows that {@link #resetCells(int, int)} creates afterwards.
     */
    public void setDefaultRowHeight(float height) {
        defaultRowHeight = height;
    }

    public TableFormat getTableFormat() {
        return new TableFormat(table);
    }

    /**
     * Makes the table exactly rows x cols empty cells, with its column grid (w:tblGrid, which POI 3.16 leaves out).
     */
    public void resetCells(int rows, int cols) {
        while (table.getNumberOfRows() > 0) {
            table.removeRow(0);
        }
        CTTblGrid grid = table.getCTTbl().getTblGrid() == null ? table.getCTTbl().addNewTblGrid() : table.getCTTbl().getTblGrid();
        while (grid.sizeOfGridColArray() > 0) {
            grid.removeGridCol(0);
        }
        for (int c = 0; c < cols; c++) {
            grid.addNewGridCol();
        }
        for (int r = 0; r < rows; r++) {
            XWPFTableRow row = table.insertNewTableRow(r);
            for (int c = 0; c < cols; c++) {
                row.createCell();
            }
            if (defaultRowHeight > 0) {
                row.setHeight(Math.round(defaultRowHeight * 20));
            }
        }
    }

    public TableCell get(int row, int col) {
        return new TableCell(table.getRow(row).getCell(col));
    }
}
