/*
 * Response to a bind request, returning a User. A failure whose Msg has a code is a bind error,
 * which is kept apart from both token-invalid failures and the general exception path.
 */
package com.norsatia.summarynote.response;

import com.norsatia.summarynote.entity.tables.User;

public class BindWxResponse extends AccessResponse<User, BindWxResponse.Msg> {

    public static class Msg extends AccessResponse.Msg {
        private String code;

        public String getCode() {
            return code;
        }

        @Override
        public String toString() {
            return "Msg{" +
                    "code='" + code + '\'' +
                    ", result='" + result + '\'' +
                    '}';
        }
    }

    /**
     * Returns the Msg code only while isBindError holds, and null otherwise. For example, a
     * successful response yields null even if a code is present.
     */
    public String getHasBindError() {
        if (isBindError()) {
            return getMsg().getCode();
        }
        return null;
    }

    public boolean isBindError() {
        return !isSuccess() && getMsg() != null && getMsg().getCode() != null;
    }

    @Override
    public String getExceptionMsg() {
        return getMsg().toString();
    }

    @Override
    public boolean isReturnException() {
        // Token-invalid and bind-error failures are both excluded, so only the remaining failures
        // count as exceptions.
        return !isSuccess() && !isTokenInvalid() && !isBindError();
    }

}
