/*
 * Response carrying TextCensorResp with a text message in its Msg. Failures with the
 * max-text-length code or an invalid token are excluded from exceptions.
 */
package com.norsatia.summarynote.response;

import com.norsatia.summarynote.entity.TextCensorResp;

public class TextCensorResponse extends AccessResponse<TextCensorResp, TextCensorResponse.Msg> {

    /**
     * Tested by isMaxTextLen. This value belongs to this response and is not the value of the
     * same-named constant in FalseOriginalResponse.
     */
    private static final int CODE_MAX_TEXT_LEN = 35;

    public boolean isMaxTextLen() {
        return hasMsgCode(CODE_MAX_TEXT_LEN);
    }

    public static class Msg extends AccessResponse.Msg {
        private String text;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

    }

    @Override
    public String getExceptionMsg() {
        return getMsg().toString();
    }

    @Override
    public boolean isReturnException() {
        return !isSuccess() && !isTokenInvalid() && !isMaxTextLen();
    }
}
