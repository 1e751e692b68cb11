/*
 * Screen that shows text passed as a string extra in an edit field, with a copy-all action and a
 * fixed title. It is opened through start(), and an intent delivered later to a live instance
 * refills the text.
 */
package com.norsatia.summarynote.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.norsatia.summarynote.R;
import com.norsatia.summarynote.databinding.ActivityToTextBinding;
import com.norsatia.summarynote.databinding.WidgetTvTitleBinding;
import com.norsatia.summarynote.helper.UIHelper;
import com.norsatia.summarynote.ui.helper.FillLongTextHelper;
import com.norsatia.summarynote.ui.helper.TvTitleHelper;

public class ToTextArticleActivity extends BaseActivity2 {

    private ActivityToTextBinding binding;
    private FillLongTextHelper fillLongTextHelper;

    /**
     * The key is private, so start() is the only shown way to supply the content.
     */
    private static final String EXTRA_NAME_CONTENT = "com.norsatia.summarynote_to_text_content";

    @Override
    protected String getUMPagerName() {
        return "语音转文字任务内容";
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        // binding is created in onGetContentView, which must already have run.
        fillLongTextHelper = new FillLongTextHelper(binding.etText);
        // The content arrives complete in the intent, so the loading indicator is hidden at once.
        binding.pbLoading.setVisibility(View.GONE);
        // Copy-all reads etText at click time, so it copies whatever text is shown then.
        binding.tvCopyAll.setOnClickListener(v -> UIHelper.copyFromTextView(this, this.binding.etText));
        receiveIntent(getIntent());
    }

    private void receiveIntent(Intent intent) {
        // Null or empty content only shows a toast, and any text already filled stays as it was.
        String content = intent.getStringExtra(EXTRA_NAME_CONTENT);
        if (TextUtils.isEmpty(content)) {
            UIHelper.showToast(this, R.string.trans_result_is_null);
            return;
        }
        fillLongTextHelper.fillText(content);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        receiveIntent(intent);
    }

    @Override
    protected View onGetContentView() {
        binding = ActivityToTextBinding.inflate(getLayoutInflater());
        // The title is a fixed string resource, so it never depends on the intent.
        TvTitleHelper.initActivityTvTitle(this,
                WidgetTvTitleBinding.bind(binding.getRoot()).tvTitle,
                true,
                getString(R.string.trans_result));
        return binding.getRoot();
    }

    @Override
    public String getLogTagForServer() {
        return "ToTextArticleActivity";
    }

    /**
     * The text travels as an extra. Null or empty text still opens the screen but only shows the
     * null-result toast.
     */
    public static void start(Context context, String content) {
        Intent intent = new Intent(context, ToTextArticleActivity.class);
        intent.putExtra(EXTRA_NAME_CONTENT, content);
        context.startActivity(intent);
    }
}
