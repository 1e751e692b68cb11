/*
 * Response to deleting a theme, with untyped Object data and a Msg that carries a themeId message.
 */
package com.norsatia.summarynote.response;

public class DelThemeResponse extends AccessResponse<Object, DelThemeResponse.Msg> {

    public static class Msg extends AccessResponse.Msg {
        private String themeId;

        public String getThemeId() {
            return themeId;
        }

        @Override
        public String toString() {
            return "Msg{" +
                    "themeId='" + themeId + '\'' +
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
        // Failures for which isTokenInvalid holds are excluded. Every other failure counts as an
        // exception.
        return !isSuccess() && !isTokenInvalid();
    }
}
