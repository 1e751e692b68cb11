// Stands in for iText 7's com.itextpdf.kernel.pdf.PdfReader (iText is AGPL, not used): only the members the app calls.
// Reads the PDF with Apache PDFBox (org.apache.pdfbox:pdfbox).
package com.itextpdf.kernel.pdf;

import org.apache.pdfbox.pdmodel.PDDocument;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class PdfReader implements Closeable {
    final PDDocument pdDocument;

    public PdfReader(InputStream inputStream) throws IOException {
        pdDocument = PDDocument.load(inputStream);
    }

    public PdfReader(File file) throws IOException {
        pdDocument = PDDocument.load(file);
    }

    @Override
    public void close() throws IOException {
        pdDocument.close();
    }
}
