/*
 * Extracts plain text from DOC, DOCX, TXT and PDF content, choosing a reader by FileType. The type
 * is either derived from a File through FileHelper or passed in alongside an InputStream. The File
 * overloads open a stream or PdfReader and delegate to the stream-based readers. Apache POI
 * handles DOC and DOCX, iText handles PDF page by page, and TXT is read line by line. The
 * constructor sets the StAX factory properties that POI needs, so an instance should exist before
 * DOCX parsing. Unknown or unsupported types return null, while documents with no text return "".
 */
package com.norsatia.summarynote.repository.totext;

import com.norsatia.summarynote.helper.FileHelper;
import com.norsatia.summarynote.helper.FileType;
import com.itextpdf.kernel.pdf.PdfDocument;
import com.itextpdf.kernel.pdf.PdfPage;
import com.itextpdf.kernel.pdf.PdfReader;
import com.itextpdf.kernel.pdf.canvas.parser.PdfTextExtractor;
import com.itextpdf.kernel.pdf.canvas.parser.listener.SimpleTextExtractionStrategy;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Arrays;

import org.apache.poi.hwpf.HWPFDocument;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;
import org.apache.poi.xwpf.extractor.XWPFWordExtractor;
import org.apache.poi.xwpf.usermodel.XWPFDocument;

/**
 * 提取文档的文字
 */
public class ExtractTextForDocHelper {
    /**
     * The list isSupport checks; keep it in step with the cases handled in both read switches.
     */
    public static final FileType[] SUPPORT_TYPES = new FileType[] {FileType.DOC, FileType.DOCX, FileType.TXT, FileType.PDF};

    public ExtractTextForDocHelper() {
        // These process-wide properties point POI's XML stream, output and event factories at the
        // Aalto implementations. They must be set before XWPFDocument parses a DOCX. Each
        // construction sets them again.
        System.setProperty("org.apache.poi.javax.xml.stream.XMLInputFactory", "com.fasterxml.aalto.stax.InputFactoryImpl");
        System.setProperty("org.apache.poi.javax.xml.stream.XMLOutputFactory", "com.fasterxml.aalto.stax.OutputFactoryImpl");
        System.setProperty("org.apache.poi.javax.xml.stream.XMLEventFactory", "com.fasterxml.aalto.stax.EventFactoryImpl");
    }

    /**
     * Linear search over the four supported types; a null fileType gives false.
     */
    public static boolean isSupport(FileType fileType) {
        return Arrays.asList(SUPPORT_TYPES).contains(fileType);
    }

    /**
     * 根据文件类型，读取文档内容
     * @param file 文件
     * @return 返回文档内容，支持.txt .doc .docx .pdf，其他类型返回null
     * @throws IOException 异常
     */
    public String read(File file) throws IOException {
        // A null type means FileHelper could not classify the file. Returning null lets callers
        // tell "unsupported" apart from "" (empty document).
        FileType fileType = FileHelper.getFileType(file);
        if (fileType == null) {
            return null;
        }
        switch (fileType) {
            case DOC:
                return readDoc(file);
            case DOCX:
                return readDocx(file);
            case TXT:
                return readFileContent(file);
            case PDF:
                return readPdf(file);
            default:
                return null;
        }
    }

    /**
     * 根据文件类型，读取输入流的文档内容
     * @param in 输入流
     * @param fileType 文件类型
     * @return 返回文档内容，支持.txt .doc .docx .pdf，其他类型返回null
     * @throws IOException 异常
     */
    public String read(InputStream in, FileType fileType) throws IOException {
        // With a null or unsupported type, null is returned and the stream is left unread.
        if (fileType == null) {
            return null;
        }
        switch (fileType) {
            case DOC:
                return readDoc(in);
            case DOCX:
                return readDocx(in);
            case TXT:
                return readFileContent(in);
            case PDF:
                return readPdf(in);
            default:
                return null;
        }
    }

    /**
     * 读取txt内容
     * @param file 文件
     * @return 字符串
     * @throws IOException 异常
     */
    public String readFileContent(File file) throws IOException {
        // Opens the file and delegates to the stream overload.
        FileInputStream fileInputStream = new FileInputStream(file);
        return readFileContent(fileInputStream);
    }

    /**
     * 读取txt内容
     * @param in 输入流
     * @return 字符串
     * @throws IOException 异常
     */
    public String readFileContent(InputStream in) throws IOException {
        // 用于存储读取的文件内容
        StringBuilder content = new StringBuilder();

        // No charset is given, so the platform default charset decodes the bytes. readLine strips
        // each terminator and the loop appends System.lineSeparator() instead. For example,
        // "a\r\nb" becomes "a" + sep + "b" + sep, so the result ends with a separator.
        InputStreamReader inputStreamReader = new InputStreamReader(in);
        BufferedReader reader = new BufferedReader(inputStreamReader);
        String line;
        // 逐行读取全部内容
        while ((line = reader.readLine()) != null) {
            // 添加当前行到内容字符串
            content.append(line);
            // 添加换行符
            content.append(System.lineSeparator());
        }
        return content.toString();
    }

    /**
     * 读取doc内容
     * @param file 文件
     * @return 字符串
     * @throws IOException 异常
     */
    public String readDoc(File file) throws IOException {
        FileInputStream inputStream = new FileInputStream(file);
        return readDoc(inputStream);
    }

    /**
     * 读取doc内容
     * @param in 输入流
     * @return 字符串
     * @throws IOException 异常
     */
    public String readDoc(InputStream in) throws IOException {
        // Parses the binary .doc container first; HWPFDocument then reads the Word document stored
        // inside it.
        POIFSFileSystem fileSystem = new POIFSFileSystem(in);
        HWPFDocument hwpfDocument = new HWPFDocument(fileSystem);
        // 文档文字内容
        StringBuilder text = hwpfDocument.getText();
        // 内容，读取失败则为空字符串
        return text == null ? "" : text.toString();
    }

    /**
     * 读取docx内容
     * @param file 文件
     * @return 字符串
     * @throws IOException 抛出文件无法读取的异常
     */
    public String readDocx(File file) throws IOException {
        FileInputStream fileInputStream = new FileInputStream(file);
        return readDocx(fileInputStream);
    }
    public String readDocx(InputStream in) throws IOException {
        String content;
        // Parses the .docx package; the extractor then gathers its text into one string.
        XWPFDocument xwpfDocument = new XWPFDocument(in);
        XWPFWordExtractor xwpfWordExtractor = new XWPFWordExtractor(xwpfDocument);
        content = xwpfWordExtractor.getText();
        return content == null ? "" : content;
    }

    /**
     * 读取pdf内容
     * @param file 文件
     * @return 字符串
     * @throws IOException 抛出文件无法读取的异常
     */
    public String readPdf(File file) throws IOException {
        // Builds the PdfReader straight from the file instead of a FileInputStream.
        return readPdf(new PdfReader(file));
    }

    /**
     * 读取pdf内容
     * @param in 输入流
     * @return 字符串
     * @throws IOException 异常
     */
    public String readPdf(InputStream in) throws IOException {
        return readPdf(new PdfReader(in));
    }

    /**
     * Shared by both public readPdf overloads. Pages are 1-based and the loop is inclusive, so a
     * 3-page file reads pages 1, 2 and 3. A fresh strategy is made for each page because
     * SimpleTextExtractionStrategy accumulates text. Page texts are appended with no separator
     * between them. The reader is closed before the document.
     */
    private String readPdf(PdfReader pdfReader) throws IOException {
        PdfDocument pdfDocument = new PdfDocument(pdfReader);
        int numberOfPages = pdfDocument.getNumberOfPages();
        // 提取文字
        StringBuilder contentBuilder = new StringBuilder();
        for (int pageNum = 1; pageNum <= numberOfPages; pageNum++) {
            PdfPage page = pdfDocument.getPage(pageNum);
            SimpleTextExtractionStrategy strategy = new SimpleTextExtractionStrategy();
            String abc = PdfTextExtractor.getTextFromPage(page, strategy);
            contentBuilder.append(abc);
        }
        pdfReader.close();
        pdfDocument.close();
        return contentBuilder.toString();
    }
}
