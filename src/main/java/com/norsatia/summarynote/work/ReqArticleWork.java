/*
 * Fetches the article list through the request future from ArticleRepository and, on success,
 * replaces the stored articles with the response. It plugs into RequestWorker by supplying the
 * future, a description, the status output key and the success handling.
 */
package com.norsatia.summarynote.work;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.WorkerParameters;

import com.android.volley.toolbox.RequestFuture;
import com.norsatia.summarynote.entity.Article;
import com.norsatia.summarynote.repository.ArticleRepository;
import com.norsatia.summarynote.response.ArticleResponse;

import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

/**
 * 获取文章列表信息的work
 */
public class ReqArticleWork extends RequestWorker<ArticleResponse> {

    public static final String OUT_KEY_ARTICLE_REQUEST_STATUS = "out_key_article_request_status";
    private final ArticleRepository repo;

    public ReqArticleWork(
            @NonNull Context context,
            @NonNull WorkerParameters workerParams
    ) {
        super(context, workerParams);
        // Each worker instance builds its own repository from the application context.
        repo = new ArticleRepository(getApplicationContext());
    }

    @Override
    protected Result onSuccess(@NonNull ArticleResponse response) {
        List<Article> articles = response.getData();
        repo.getArticleDao().deleteAndInsert(articles);
        // Output carries status 1 from getOutDataBuilder, plus a flag that is true when the list
        // is null or empty; CollectionUtils.isEmpty treats both cases alike.
        return Result.success(getOutDataBuilder(1)
                .putBoolean("out_key_boolean_data_is_null", CollectionUtils.isEmpty(articles))
                .build());
    }

    @Override
    protected RequestFuture<ArticleResponse> getRequestFuture() {
        return repo.requestArticles();
    }

    @Override
    protected String getReqContentDesc() {
        return "文章列表";
    }

    @Override
    protected String getReqStatusOutKey() {
        return OUT_KEY_ARTICLE_REQUEST_STATUS;
    }
}
