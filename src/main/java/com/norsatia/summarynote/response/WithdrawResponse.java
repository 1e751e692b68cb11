/*
 * isReturnException rules out three outcomes: success, an invalid token and the bind-first case.
 * This lets callers handle each one on its own instead of reporting it as an error.
 */
package com.norsatia.summarynote.response;

import com.norsatia.summarynote.entity.tables.UserWallet;

/**
 * 微信提现的响应：成功时为提现后的钱包；isToBindWx 为 true 表示需先绑定微信；msg.amount 为金额的错误说明
 */
public class WithdrawResponse extends AccessResponse<UserWallet, WithdrawResponse.Msg> {

    private boolean isToBindWx;

    public boolean isToBindWx() {
        return isToBindWx;
    }

    public static class Msg extends AccessResponse.Msg {
        private String amount;

        public String getAmount() {
            return amount;
        }

        @Override
        public String toString() {
            return "Msg{" +
                    "amount='" + amount + '\'' +
                    ", result='" + result + '\'' +
                    '}';
        }
    }

    @Override
    public String getExceptionMsg() {
        // Prints the Msg with its amount and result, or null when no Msg was sent.
        return String.valueOf(getMsg());
    }

    @Override
    public boolean isReturnException() {
        return !isSuccess() && !isTokenInvalid() && !isToBindWx;
    }
}
