/*
 * Response with a list of HotSearch. Any unsuccessful result is an exception, described by the
 * Msg's toString.
 */
package com.norsatia.summarynote.response;

import com.norsatia.summarynote.entity.tables.HotSearch;

import java.util.List;

public class HotSearchesResponse extends BaseResponse<List<HotSearch>, HotSearchesResponse.Msg> {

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
