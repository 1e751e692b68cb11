/*
 * Response to a phone number change, carrying the updated user and per-field error text.
 * getExceptionMsg shows the whole Msg through its toString. The response counts as an exception
 * only when it failed for a reason other than an invalid token.
 */
package com.norsatia.summarynote.response;

import com.norsatia.summarynote.entity.tables.User;

/**
 * 更换手机号的响应：成功时为更换后的用户；msg 中为各参数的错误说明
 */
public class ReplacePhoneResponse extends AccessResponse<User, ReplacePhoneResponse.Msg> {

    public static class Msg extends AccessResponse.Msg {
        private String newPhone;
        private String password;
        private String vCode;

        public String getNewPhone() {
            return newPhone;
        }

        public String getPassword() {
            return password;
        }

        public String getvCode() {
            return vCode;
        }

        @Override
        public String toString() {
            // Every field is included, so one error text shows all the field errors at once; with
            // no Msg, String.valueOf in getExceptionMsg prints null.
            return "Msg{" +
                    "newPhone='" + newPhone + '\'' +
                    ", password='" + password + '\'' +
                    ", vCode='" + vCode + '\'' +
                    ", result='" + result + '\'' +
                    '}';
        }
    }

    @Override
    public String getExceptionMsg() {
        return String.valueOf(getMsg());
    }

    @Override
    public boolean isReturnException() {
        return !isSuccess() && !isTokenInvalid();
    }
}
