/*
 * Turns a Word, plain-text or PDF stream into one string. extract picks a per-format method from
 * the ExtensionSupported constant, and each method opens its parser objects inside use so they are
 * closed after reading. The companion builds its extension and MIME arrays from the enum, so a new
 * constant updates both.
 */
package com.norsatia.summarynote.utils

import com.itextpdf.kernel.pdf.PdfDocument
import com.itextpdf.kernel.pdf.PdfReader
import com.itextpdf.kernel.pdf.canvas.parser.PdfTextExtractor
import com.itextpdf.kernel.pdf.canvas.parser.listener.SimpleTextExtractionStrategy

import java.io.InputStream

import org.apache.poi.hwpf.HWPFDocument
import org.apache.poi.poifs.filesystem.POIFSFileSystem
import org.apache.poi.xwpf.extractor.XWPFWordExtractor
import org.apache.poi.xwpf.usermodel.XWPFDocument

class DocTextExtractor {

    /**
     * The when covers every enum constant with no else, so a new constant fails to compile until
     * it gets a branch here.
     */
    fun extract(inputStream: InputStream, extension: ExtensionSupported): String {
        return when (extension) {
            ExtensionSupported.DOC -> extractFromDoc(inputStream)
            ExtensionSupported.DOCX -> extractFromDocx(inputStream)
            ExtensionSupported.TXT -> extractFromTxt(inputStream)
            ExtensionSupported.PDF -> extractFromPdf(inputStream)
        }
    }

    fun extractFromTxt(inputStream: InputStream): String {
        // Reads the whole stream into memory, decoded as UTF-8, which is Kotlin's default.
        return inputStream.bufferedReader().readText()
    }

    fun extractFromDoc(inputStream: InputStream): String {
        return POIFSFileSystem(inputStream).use { fs ->
            HWPFDocument(fs).use { doc ->
                doc.text.toString()
            }
        }
    }

    fun extractFromDocx(inputStream: InputStream): String {
        return XWPFDocument(inputStream).use { document ->
            XWPFWordExtractor(document).use { extractor ->
                extractor.text.toString()
            }
        }
    }

    fun extractFromPdf(inputStream: InputStream): String {
        PdfReader(inputStream).use { pdfReader ->
            PdfDocument(pdfReader).use { pdfDocument ->
                val sb = StringBuilder()
                // Pages are numbered from 1 and the range is inclusive, so a document with no
                // pages yields an empty string.
                for (i in 1..pdfDocument.numberOfPages) {
                    val page = pdfDocument.getPage(i)
                    val text = PdfTextExtractor.getTextFromPage(page, SimpleTextExtractionStrategy())
                    // Page texts are joined with no separator between them.
                    sb.append(text)
                }
                // This return exits the function from inside the inline use lambdas, and both use
                // blocks still close their resources.
                return sb.toString()
            }
        }
    }

    /**
     * Runs on every construction and sets process-wide properties, so they are in place before any
     * extract call on the new instance.
     */
    init {
        // 让POI使用Aalto的StAX实现
        System.setProperty(
                "org.apache.poi.javax.xml.stream.XMLInputFactory",
                "com.fasterxml.aalto.stax.InputFactoryImpl"
        )
        System.setProperty(
                "org.apache.poi.javax.xml.stream.XMLOutputFactory",
                "com.fasterxml.aalto.stax.OutputFactoryImpl"
        )
        System.setProperty(
                "org.apache.poi.javax.xml.stream.XMLEventFactory",
                "com.fasterxml.aalto.stax.EventFactoryImpl"
        )
    }

    enum class ExtensionSupported(val extension: String, val mimeTypes: Array<String>) {
        DOC("doc", arrayOf("application/msword")),
        DOCX("docx", arrayOf("application/vnd.openxmlformats-officedocument.wordprocessingml.document")),
        TXT("txt", arrayOf("text/plain")),
        PDF("pdf", arrayOf("application/pdf"));

        companion object {
            fun fromExtension(extension: String): ExtensionSupported? {
                // Matching is exact and case-sensitive: "pdf" gives PDF, while "PDF" gives null.
                return values().firstOrNull { it.extension == extension }
            }
        }
    }

    companion object {
        private val ENUM_EXTENSIONS_SUPPORTED = ExtensionSupported.values()
        val EXTENSIONS_SUPPORTED = ENUM_EXTENSIONS_SUPPORTED.map { it.extension }.toTypedArray()
        /**
         * Flattens each constant's MIME array in enum order; with one type per constant this holds
         * four entries.
         */
        val MIME_TYPES_SUPPORTED = ENUM_EXTENSIONS_SUPPORTED.flatMap { it.mimeTypes.toList() }.toTypedArray()

        fun support(extension: String): Boolean {
            return EXTENSIONS_SUPPORTED.contains(extension)
        }

        fun support(extension: ExtensionSupported): Boolean {
            // True for any constant, since the array holds every enum value.
            return ENUM_EXTENSIONS_SUPPORTED.contains(extension)
        }
    }
}
