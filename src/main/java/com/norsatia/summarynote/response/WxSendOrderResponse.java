/*
 * Response to placing a WeChat Pay order. It shares the exception rules of the other responses.
 * getToastMsgForErr picks one message for the user, trying the invite code error first, then type,
 * then the general result.
 */
package com.norsatia.summarynote.response;

import android.content.Context;

import androidx.annotation.Nullable;

import com.norsatia.summarynote.R;
import com.norsatia.summarynote.entity.WxPayOrder;

/**
 * 微信下单的响应：成功时为微信支付订单；msg.invitedCode 为邀请码的错误说明
 */
public class WxSendOrderResponse extends AccessResponse<WxPayOrder, WxSendOrderResponse.Msg> {

    public static class Msg extends AccessResponse.Msg {
        private String type;
        private String invitedCode;

        public String getType() {
            return type;
        }

        public String getInvitedCode() {
            return invitedCode;
        }

        @Override
        public String toString() {
            return "Msg{" +
                    "type='" + type + '\'' +
                    ", invitedCode='" + invitedCode + '\'' +
                    ", result='" + result + '\'' +
                    '}';
        }
    }

    /**
     * 下单失败时给用户看的消息：参数的错误说明，没有时为服务器异常
     */
    @Nullable
    public String getToastMsgForErr(Context context) {
        if (isSuccess()) {
            return null;
        }
        Msg msg = getMsg();
        if (msg != null) {
            // Only the first non-null text is returned; with both invitedCode and result set, the
            // invite code text wins.
            if (msg.getInvitedCode() != null) return msg.getInvitedCode();
            if (msg.getType() != null) return msg.getType();
            if (msg.result != null) return msg.result;
        }
        // Reached when there is no Msg or when all three of its fields are null.
        return context.getString(R.string.sorry_server_exception);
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
