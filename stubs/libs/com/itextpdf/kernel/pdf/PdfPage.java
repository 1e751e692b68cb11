// Stands in for iText 7's com.itextpdf.kernel.pdf.PdfPage (iText is AGPL, not used): a page (1-based number) of a PdfDocument.
package com.itextpdf.kernel.pdf;

public class PdfPage {
    private final PdfDocument document;
    private final int pageNum;

    PdfPage(PdfDocument document, int pageNum) {
        this.document = document;
        this.pageNum = pageNum;
    }

    public PdfDocument getDocument() {
        return document;
    }

    public int getPageNumber() {
        return pageNum;
    }
}
