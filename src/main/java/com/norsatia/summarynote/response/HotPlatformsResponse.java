/*
 * Response with a list of HotPlatform. Every unsuccessful result is an exception, and no token
 * check is applied.
 */
package com.norsatia.summarynote.response;

import com.norsatia.summarynote.entity.tables.HotPlatform;

import java.util.List;

public class HotPlatformsResponse extends BaseResponse<List<HotPlatform>, HotPlatformsResponse.Msg> {

    public static class Msg extends BaseResponse.Msg {

    }

    @Override
    public String getExceptionMsg() {
        return getMsg().toString();
    }

    @Override
    public boolean isReturnException() {
        return !isSuccess();
    }
}
