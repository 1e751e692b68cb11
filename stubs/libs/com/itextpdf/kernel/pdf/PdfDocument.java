// Stands in for iText 7's com.itextpdf.kernel.pdf.PdfDocument (iText is AGPL, not used): only the members the app calls.
// The pages are those of the PDFBox document its PdfReader loaded.
package com.itextpdf.kernel.pdf;

import java.io.Closeable;
import java.io.IOException;

public class PdfDocument implements Closeable {
    private final PdfReader reader;

    public PdfDocument(PdfReader reader) {
        this.reader = reader;
    }

    public int getNumberOfPages() {
        return reader.pdDocument.getNumberOfPages();
    }

    /** @param pageNum 1-based, as in iText */
    public PdfPage getPage(int pageNum) {
        if (pageNum < 1 || pageNum > getNumberOfPages()) {
            throw new IndexOutOfBoundsException("Requested page number " + pageNum + " is out of bounds.");
        }
        return new PdfPage(this, pageNum);
    }

    /** The PDFBox document behind this stand-in. */
    public org.apache.pdfbox.pdmodel.PDDocument getPdDocument() {
        return reader.pdDocument;
    }

    @Override
    public void close() throws IOException {
        reader.close();
    }
}
