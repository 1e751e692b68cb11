/*
 * Sign-up or password-reset response returning UserConfigs. Its Msg holds field messages for
 * phone, password, verification code and invite code.
 */
package com.norsatia.summarynote.response;

import com.norsatia.summarynote.entity.UserConfigs;

public class SignUpOrResetPwdResponse extends BaseResponse<UserConfigs, SignUpOrResetPwdResponse.Msg> {

    public static class Msg extends BaseResponse.Msg {
        String phone;
        String password;
        String vCode;
        String invitedCode;

        public String getPhone() {
            return phone;
        }

        public String getPassword() {
            return password;
        }

        public String getVCode() {
            return vCode;
        }

        public String getInvitedCode() {
            return invitedCode;
        }

        @Override
        public String toString() {
            return "Msg{" +
                    "phone='" + phone + '\'' +
                    ", password='" + password + '\'' +
                    ", vCode='" + vCode + '\'' +
                    ", invitedCode='" + invitedCode + '\'' +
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
        // A failure is an exception only when all four field messages are null, and there is no
        // token check. For example, a failure with only vCode set is treated as a field error, not
        // an exception.
        return !isSuccess() && getMsg().phone == null && getMsg().password == null && getMsg().vCode == null
                && getMsg().invitedCode == null;
    }
}
