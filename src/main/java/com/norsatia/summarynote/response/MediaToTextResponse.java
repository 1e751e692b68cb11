/*
 * Multipart response whose data is a String. The public codes for unsupported file type and
 * oversized file are tested through hasMsgCode.
 */
package com.norsatia.summarynote.response;

public class MediaToTextResponse extends MultipartAccessResponse<String, MediaToTextResponse.Msg> {

    public static final int CODE_FILE_TYPE_NOT_SUPPORT = 30;
    public static final int CODE_FILE_TOO_BIG = 31;

    public static class Msg extends MultipartAccessResponse.Msg {

    }

    public boolean isFileTypeNotSupport() {
        return hasMsgCode(CODE_FILE_TYPE_NOT_SUPPORT);
    }

    public boolean isFIleTooBig() {
        return hasMsgCode(CODE_FILE_TOO_BIG);
    }

    @Override
    public String getExceptionMsg() {
        return getMsg().toString();
    }

    @Override
    public boolean isReturnException() {
        // Token, too-big and unsupported-type failures are excluded. Every other failure is an
        // exception.
        return !isSuccess() && !isTokenInvalid() && !isFIleTooBig() && !isFileTypeNotSupport();
    }
}
