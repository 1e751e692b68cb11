/*
 * Writes a multipart/form-data body by hand: one part for each form field, then one part for each
 * file, then the closing delimiter. Text is encoded with the app's params encoding, while file
 * bytes are copied unchanged. getBodyContentType and getBody must announce and use the same
 * boundary, which is why it is a field set once when the helper is created.
 */
package com.norsatia.summarynote.request.helper;

import com.android.volley.AuthFailureError;
import com.norsatia.summarynote.helper.AppConstants;
import com.norsatia.summarynote.helper.FileDataPart;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Map;

/**
 * 构造 multipart/form-data 请求体：表单参数（由 OnGetParams 给出）加文件数据（getByteData()）
 */
public abstract class MultipartHelper {
    private static final String TWO_HYPHENS = "--";
    private static final String LINE_END = "\r\n";

    public interface OnGetParams {
        Map<String, String> getParams() throws AuthFailureError;
    }

    private final OnGetParams callback;
    /**
     * Built from the current time in milliseconds, so it stays the same for every call on one
     * helper.
     */
    private final String boundary = "apiclient-" + System.currentTimeMillis();

    public MultipartHelper(OnGetParams callback) {
        this.callback = callback;
    }

    /**
     * 要上传的文件数据，键为参数名
     */
    protected abstract Map<String, FileDataPart> getByteData();

    public String getBodyContentType() {
        return "multipart/form-data;boundary=" + boundary;
    }

    public byte[] getBody() throws AuthFailureError {
        Charset charset = Charset.forName(AppConstants.DEFAULT_PARAMS_ENCODING);
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            Map<String, String> params = callback.getParams();
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    bos.write((TWO_HYPHENS + boundary + LINE_END).getBytes(charset));
                    bos.write(("Content-Disposition: form-data; name=\"" + entry.getKey() + "\"" + LINE_END)
                            .getBytes(charset));
                    bos.write(LINE_END.getBytes(charset));
                    // A null field value is sent as an empty part rather than as the text null.
                    bos.write((entry.getValue() == null ? "" : entry.getValue()).getBytes(charset));
                    bos.write(LINE_END.getBytes(charset));
                }
            }
            Map<String, FileDataPart> data = getByteData();
            if (data != null) {
                for (Map.Entry<String, FileDataPart> entry : data.entrySet()) {
                    FileDataPart part = entry.getValue();
                    bos.write((TWO_HYPHENS + boundary + LINE_END).getBytes(charset));
                    bos.write(("Content-Disposition: form-data; name=\"" + entry.getKey()
                            + "\"; filename=\"" + part.getFileName() + "\"" + LINE_END).getBytes(charset));
                    // Content-Type is written only for a MIME type that is not blank; otherwise
                    // the receiver applies its own default for the file part.
                    if (part.getMimeType() != null && !part.getMimeType().trim().isEmpty()) {
                        bos.write(("Content-Type: " + part.getMimeType() + LINE_END).getBytes(charset));
                    }
                    bos.write(LINE_END.getBytes(charset));
                    bos.write(part.getContent());
                    bos.write(LINE_END.getBytes(charset));
                }
            }
            // The closing delimiter is the boundary followed by two hyphens; with no fields and no
            // files, the body is only this line.
            bos.write((TWO_HYPHENS + boundary + TWO_HYPHENS + LINE_END).getBytes(charset));
        } catch (IOException e) {
            // The checked IOException from write must be handled, so it is rethrown as
            // AuthFailureError, a checked type that getBody may throw.
            throw new AuthFailureError("构造multipart请求体失败", e);
        }
        return bos.toByteArray();
    }
}
