/*
 * Horizontal floating list of summaries built on FloatListAdapter. The spacer width is asked of
 * the listener. Each row inflates float_view_summary_item and receives the same listener. An empty
 * list shows a single placeholder Summary built from the no_summary title and content strings.
 */
package com.norsatia.summarynote.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.norsatia.summarynote.R;
import com.norsatia.summarynote.entity.tables.Summary;
import com.norsatia.summarynote.ui.viewholder.FloatSummaryViewHolder;

public class FloatSummariesAdapter extends FloatListAdapter<FloatSummaryViewHolder, Summary> {

    private final OnFloatSummariesListener mOnFloatSummariesListener;
    private final LayoutInflater mInflater;

    public FloatSummariesAdapter(Context context, OnFloatSummariesListener onFloatSummariesListener) {
        super(context, RecyclerView.HORIZONTAL, FloatSummaryViewHolder.class);
        mInflater = LayoutInflater.from(context);
        this.mOnFloatSummariesListener = onFloatSummariesListener;
    }

    @Override
    protected int getOffsetViewWOrH() {
        // Called each time a spacer is created or bound, so the listener's current width is used
        // every time.
        return mOnFloatSummariesListener.OnGetSOffsetViewWidth();
    }

    @Override
    protected FloatSummaryViewHolder onCreateCommonViewHolder(ViewGroup parent) {
        View itemView = mInflater.inflate(R.layout.float_view_summary_item, parent, false);
        // The listener goes to every holder, as well as serving the adapter's spacer width.
        return new FloatSummaryViewHolder(itemView, mOnFloatSummariesListener);
    }

    @Override
    protected Summary onEmptyList() {
        Context context = mInflater.getContext();
        // The placeholder is created by onEmptyList whenever setDataList receives a null or empty
        // list.
        return new Summary(context.getString(R.string.no_summary),
                context.getString(R.string.no_summary_content));
    }

    public interface OnFloatSummariesListener {
        void onSummaryItemClick(int clickPos);

        int OnGetSOffsetViewWidth();
    }
}
