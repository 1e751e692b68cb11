/*
 * Login response returning UserConfigs. Its Msg holds field messages for phone, password,
 * verification code and remember. Any of these being set marks a field-level failure that is kept
 * out of the exception path.
 */
package com.norsatia.summarynote.response;

import com.norsatia.summarynote.entity.UserConfigs;

public class LoginResponse extends BaseResponse<UserConfigs, LoginResponse.Msg> {

    public static class Msg extends BaseResponse.Msg {
        String phone;
        String password;
        String vCode;
        String remember;

        public String getPhone() {
            return phone;
        }

        public String getPassword() {
            return password;
        }

        public String getvCode() {
            return vCode;
        }

        public String getRemember() {
            return remember;
        }

        @Override
        public String toString() {
            return "Msg{" +
                    "phone='" + phone + '\'' +
                    ", password='" + password + '\'' +
                    ", vCode='" + vCode + '\'' +
                    ", remember='" + remember + '\'' +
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
        // One non-null field message is enough to exclude a failure. For example, a failed login
        // with only password set is not an exception, while one with all four null and a valid
        // token is.
        return !isSuccess() && !isTokenInvalid() && getMsg().phone == null && getMsg().password == null
                && getMsg().vCode == null && getMsg().remember == null;
    }
}
