/*
 * Narrows when a token-carrying response reports an exception: only a result that is neither a
 * success nor an invalid-token state counts as one.
 */
package com.norsatia.summarynote.request;

import com.norsatia.summarynote.response.AccessResponse;
import com.norsatia.summarynote.response.UserMsgResponse;

/**
 * 携带有用户的口令信息，且需要返回实体信息或异常信息的访问响应对象
 * @param <D> 服务器返回的实体Java数据对象
 * @param <M> 服务器返回的msgInfo的实体Java数据类
 */
public abstract class UserMsgAccessResponse<D, M extends AccessResponse.Msg>
        extends UserMsgResponse<D, M> {

    /**
     * 是否返回实际的异常
     *
     * @return 成功状态和口令无效状态，均不返回异常对象
     */
    @Override
    public boolean isReturnException() {
        // A successful result gives false, an invalid token gives false, and any other failure
        // gives true.
        return !isSuccess() && !isTokenInvalid();
    }

}
