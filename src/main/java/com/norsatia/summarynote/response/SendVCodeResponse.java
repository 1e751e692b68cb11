/*
 * Response to sending a verification code, with Object data and a Msg that carries a phone
 * message.
 */
package com.norsatia.summarynote.response;

public class SendVCodeResponse extends BaseResponse<Object, SendVCodeResponse.Msg> {

    public static class Msg extends BaseResponse.Msg {
        String phone;

        public String getPhone() {
            return phone;
        }

        @Override
        public String toString() {
            return "Msg{" +
                    "phone='" + phone + '\'' +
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
        // A failure with a phone message is excluded from exceptions. No token check is applied
        // here.
        return !isSuccess() && getMsg().phone == null;
    }
}
