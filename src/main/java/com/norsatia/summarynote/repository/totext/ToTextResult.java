/*
 * Models the outcome of a text extraction as either Success, which carries the extracted data, or
 * Fail, which carries one of the FAIL_CODE_ constants plus an optional file size text or
 * exception. The base constructor is private, so Success and Fail are the only subtypes and
 * callers tell them apart with instanceof.
 */
package com.norsatia.summarynote.repository.totext;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 提取文字的结果，成功时带数据，失败时带失败代码
 */
public class ToTextResult<T> {
    /**音频或视频时长太短*/
    public static final int FAIL_CODE_MIN_MEDIA_DURATION = 1;
    /**音频或视频文件类型不支持*/
    public static final int FAIL_CODE_FILE_NOT_SUPPORT = 2;
    /**音频或视频提取文字的请求失败*/
    public static final int FAIL_CODE_REQUEST_FAIL = 3;
    /**服务器端异常*/
    public static final int FAIL_CODE_SERVER_EXCEPTION = 4;
    /**音频文件太大*/
    public static final int FAIL_CODE_AUDIO_TOO_BIG = 5;
    /**音频文件转换后太大*/
    public static final int FAIL_CODE_AUDIO_TOO_BIG_AFTER_TRANS = 6;
    /**内存溢出*/
    public static final int FAIL_CODE_OUT_OF_MEMORY = 7;
    /**文件异常*/
    public static final int FAIL_CODE_FILE_EXCEPTION = 8;

    /**
     * Private, so only the nested Success and Fail classes can extend this type.
     */
    private ToTextResult() {}

    /**
     * Source retention means the marker is dropped at compile time. It tags ints meant to hold
     * FAIL_CODE_ values, but nothing here enforces that.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface FailCode {}

    public static final class Success<T> extends ToTextResult<T> {
        private final T data;

        public Success(T data) {
            this.data = data;
        }

        public T getData() {
            return data;
        }
    }

    /**
     * Through the public constructors at most one of fileSize and exception is set, and the other
     * stays null.
     */
    public static final class Fail<T> extends ToTextResult<T> {
        private final int code;
        private final String fileSize;
        private final Exception exception;

        /**
         * 构造函数
         * @param code 失败代码
         */
        public Fail(int code) {
            this(code, null, null);
        }

        /**
         * 构造函数
         * @param code 失败代码
         * @param fileSize 文件大小，带单位
         */
        public Fail(int code, String fileSize) {
            this(code, fileSize, null);
        }

        /**
         * 构造函数
         * @param code 失败代码
         * @param exception 异常
         */
        public Fail(int code, Exception exception) {
            this(code, null, exception);
        }

        /**
         * Kept private so callers cannot supply both a file size and an exception at once.
         */
        private Fail(int code, String fileSize, Exception exception) {
            this.code = code;
            this.fileSize = fileSize;
            this.exception = exception;
        }

        public int getCode() {
            return code;
        }

        public String getFileSize() {
            return fileSize;
        }

        public Exception getException() {
            return exception;
        }
    }
}
