/*
 * Response carrying FalseOriginalResp. Named message codes for text-length limits are checked
 * through hasMsgCode.
 */
package com.norsatia.summarynote.response;

import com.norsatia.summarynote.entity.FalseOriginalResp;

public class FalseOriginalResponse extends AccessResponse<FalseOriginalResp, FalseOriginalResponse.Msg> {

    /**
     * Message code tested by isMaxTextLen. It is also excluded in isReturnException.
     */
    private static final int CODE_MAX_TEXT_LEN = 32;
    /**
     * Message code tested by isSentenceTooLong. isReturnException does not list it among its
     * exclusions.
     */
    private static final int CODE_SENTENCE_TOO_LONG = 2003;

    public boolean isMaxTextLen() {
        return hasMsgCode(CODE_MAX_TEXT_LEN);
    }

    public boolean isSentenceTooLong() {
        return hasMsgCode(CODE_SENTENCE_TOO_LONG);
    }

    public static class Msg extends AccessResponse.Msg {
        private String text;

        @Override
        public String toString() {
            return "Msg{" +
                    "text='" + text + '\'' +
                    ", result='" + result + '\'' +
                    '}';
        }
    }

    @Override
    public String getExceptionMsg() {
        return getMsg().toString();
    }

    @Override
    public boolean isReturnException() {
        // Failures with an invalid token or the max-text-length code are excluded from exceptions.
        return !isSuccess() && !isTokenInvalid() && !isMaxTextLen();
    }
}
