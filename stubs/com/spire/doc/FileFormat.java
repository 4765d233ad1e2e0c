/*
 * Stand-in for Spire.Doc for Java (com.spire.doc.FileFormat), which no registry serves.
 * Only the member the program calls; the Word work is done with Apache POI (XWPF).
 */
package com.spire.doc;

/**
 * File formats a {@link Document} is loaded from and saved to.
 */
public enum FileFormat {
    Docx
}
