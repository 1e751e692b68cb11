/*
 * Response to submitting an invite code, returning UserConfigs. Two message codes are recognised
 * through hasMsgCode: an invalid code and the user's own code. Both are kept out of the exception
 * path, along with invalid-token failures.
 */
package com.norsatia.summarynote.response;

import com.norsatia.summarynote.entity.UserConfigs;

public class InvitedCodeResponse extends AccessResponse<UserConfigs, InvitedCodeResponse.Msg> {

    /**
     * Code tested by isInvalidCode.
     */
    private static final int MSG_CODE_INVALID_INVITED_CODE = 11;
    /**
     * Code tested by isYourInviteCode.
     */
    private static final int MSG_CAN_T_ENTER_YOUR_INVITE_CODE = 41;

    public static class Msg extends AccessResponse.Msg {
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
                    "invitedCode='" + invitedCode + '\'' +
                    ", result='" + result + '\'' +
                    '}';
        }
    }

    public boolean isInvalidCode() {
        return hasMsgCode(MSG_CODE_INVALID_INVITED_CODE);
    }

    public boolean isYourInviteCode() {
        return hasMsgCode(MSG_CAN_T_ENTER_YOUR_INVITE_CODE);
    }

    @Override
    public String getExceptionMsg() {
        return getMsg().toString();
    }

    @Override
    public boolean isReturnException() {
        // A failure counts as an exception only if it matches none of three cases: an invalid
        // token, an invalid code or the user's own code.
        return !isSuccess() && !isTokenInvalid() && !isInvalidCode() && !isYourInviteCode();
    }
}
