/*
 * Response with a list of Article as data. Any unsuccessful result counts as an exception, and its
 * text is the Msg's toString.
 */
package com.norsatia.summarynote.response;

import com.norsatia.summarynote.entity.tables.Article;

import java.util.List;

public class ArticleResponse extends BaseResponse<List<Article>, ArticleResponse.Msg> {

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
