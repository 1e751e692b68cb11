/*
 * Response to account deletion, returning DelAccountResp. A verification-code message in the Msg
 * marks a failure that is kept out of the exception path.
 */
package com.norsatia.summarynote.response;

import com.norsatia.summarynote.entity.DelAccountResp;
import com.norsatia.summarynote.request.UserMsgAccessResponse;

public class DelAccountResponse extends UserMsgAccessResponse<DelAccountResp, DelAccountResponse.Msg> {

    public static class Msg extends AccessResponse.Msg {
        private String vCode;

        public String getvCode() {
            return vCode;
        }

        @Override
        public String toString() {
            return "Msg{" +
                    "result='" + result + '\'' +
                    ", vCode='" + vCode + '\'' +
                    '}';
        }
    }

    @Override
    public String getExceptionMsg() {
        return getMsg().toString();
    }

    @Override
    public boolean isReturnException() {
        // Narrows the parent rule. Anything super treats as an exception is dropped when a vCode
        // message is present.
        return super.isReturnException() && !hasVCodeError();
    }

    /**
     * True whenever the Msg has a vCode message, whether or not the request succeeded.
     */
    public boolean hasVCodeError() {
        return getMsg().vCode != null;
    }

}
