// Stands in for iText 7's com.itextpdf.kernel.pdf.canvas.parser.listener.SimpleTextExtractionStrategy (iText is AGPL,
// not used): picks the simple extraction in PdfTextExtractor, text in the order the page draws it.
package com.itextpdf.kernel.pdf.canvas.parser.listener;

public class SimpleTextExtractionStrategy {
    public SimpleTextExtractionStrategy() {
    }
}
