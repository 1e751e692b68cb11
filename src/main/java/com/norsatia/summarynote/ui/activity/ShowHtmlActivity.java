/*
 * Screen that shows an HTML-formatted string resource, named by a resource id in the start intent,
 * as scrollable styled text under a title from the same intent. getUMPagerName maps that title to
 * one of three fixed page names.
 */
package com.norsatia.summarynote.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spanned;
import android.text.method.ScrollingMovementMethod;
import android.view.View;

import com.norsatia.summarynote.R;
import com.norsatia.summarynote.databinding.ActivityShowHtmlBinding;
import com.norsatia.summarynote.databinding.WidgetTvTitleBinding;
import com.norsatia.summarynote.helper.StringHelper;
import com.norsatia.summarynote.ui.helper.TvTitleHelper;

public class ShowHtmlActivity extends BaseActivity2 {

    /**
     * onInitViews reads both extras; the resource id is required and the title is optional.
     */
    public static final String EXTRA_NAME_INT_HTML_STR_RES_ID = "com.norsatia.summarynote_str_id";
    public static final String EXTRA_NAME_STR_TITLE = "com.norsatia.summarynote_title";

    private ActivityShowHtmlBinding binding;

    @Override
    protected String getUMPagerName() {
        // Returns null when there is no intent or when the title matches none of the three strings
        // exactly.
        if (getIntent() == null) {
            return null;
        }
        String intentTitle = getIntent().getStringExtra(EXTRA_NAME_STR_TITLE);
        if (getString(R.string.user_agreement).equals(intentTitle)) {
            return "用户协议界面";
        } else if (getString(R.string.privacy_agreement).equals(intentTitle)) {
            return "隐私政策界面";
        } else if (getString(R.string.vip_agreement).equals(intentTitle)) {
            return "VIP协议界面";
        }
        return null;
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        Intent startIntent = getIntent();
        if (startIntent == null) {
            finish();
            return;
        }
        // -1 is the default for a missing extra and means no resource, so the screen closes
        // without showing anything.
        int htmlStrResId = startIntent.getIntExtra(
                EXTRA_NAME_INT_HTML_STR_RES_ID, -1);
        String title = startIntent.getStringExtra(EXTRA_NAME_STR_TITLE);
        if (htmlStrResId == -1) {
            finish();
            return;
        }
        // binding must already be set by onGetContentView, and the title widget is bound from the
        // same root. A null title is shown as an empty string.
        WidgetTvTitleBinding widgetBind = WidgetTvTitleBinding.bind(binding.getRoot());
        TvTitleHelper.initActivityTvTitle(this, widgetBind.tvTitle, true,
                title == null ? "" : title);
        // The long string resource is read, converted from HTML to a Spanned, and then set on the
        // TextView.
        String htmlStr = StringHelper.readLongStrRes(this, htmlStrResId);
        Spanned htmlSpan = StringHelper.fromHtml(htmlStr);
        binding.tvHtmlContent.setText(htmlSpan);
        // ScrollingMovementMethod lets the TextView scroll its own text.
        binding.tvHtmlContent.setMovementMethod(new ScrollingMovementMethod());
    }

    @Override
    protected View onGetContentView() {
        binding = ActivityShowHtmlBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public String getLogTagForServer() {
        return "ShowHtmlActivity";
    }
}
