/*
 * Typed response to an app payment request, with AliPaySendOrderResp as data and a Msg that holds
 * field messages for the package id and the invite code. A failure that carries an invite-code
 * message is kept out of the exception path.
 */
package com.norsatia.summarynote.response;

import com.norsatia.summarynote.entity.AliPaySendOrderResp;

public class AliPayAppResponse extends AccessResponse<AliPaySendOrderResp, AliPayAppResponse.Msg> {

    public static class Msg extends AccessResponse.Msg {
        public String payPkgId;

        public String getPayPkgId() {
            return payPkgId;
        }

        public void setPayPkgId(String payPkgId) {
            this.payPkgId = payPkgId;
        }

        public String invitedCode;

        public String getInvitedCode() {
            return invitedCode;
        }

        public void setInvitedCode(String invitedCode) {
            this.invitedCode = invitedCode;
        }

        @Override
        public String toString() {
            return "Msg{" +
                    "payPkgId='" + payPkgId + '\'' +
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
        // Any failure with a non-null invitedCode message is excluded. For example, a failure with
        // only payPkgId set still counts as an exception.
        return !isSuccess() && getMsg().invitedCode == null;
    }
}
