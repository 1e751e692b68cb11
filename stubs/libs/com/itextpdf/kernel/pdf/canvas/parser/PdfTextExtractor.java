// Stands in for iText 7's com.itextpdf.kernel.pdf.canvas.parser.PdfTextExtractor (iText is AGPL, not used).
// Extracts one page's text with Apache PDFBox's PDFTextStripper.
package com.itextpdf.kernel.pdf.canvas.parser;

import com.itextpdf.kernel.pdf.PdfPage;
import com.itextpdf.kernel.pdf.canvas.parser.listener.SimpleTextExtractionStrategy;

import org.apache.pdfbox.text.PDFTextStripper;

import java.io.IOException;
import java.io.UncheckedIOException;

public final class PdfTextExtractor {
    private PdfTextExtractor() {
    }

    public static String getTextFromPage(PdfPage page, SimpleTextExtractionStrategy strategy) {
        try {
            PDFTextStripper stripper = new PDFTextStripper();
            // the simple strategy keeps the text in the order of the page's content stream
            stripper.setSortByPosition(false);
            stripper.setStartPage(page.getPageNumber());
            stripper.setEndPage(page.getPageNumber());
            return stripper.getText(page.getDocument().getPdDocument());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
