/*
 * Stand-in for Spire.Doc for Java (com.spire.doc.documents.RowAlignment), which no registry serves.
 * Only the member the program calls; the Word work is done with Apache POI (XWPF).
 */
package com.spire.doc.documents;

/**
 * Horizontal alignment of a table.
 */
public enum RowAlignment {
    Right
}
