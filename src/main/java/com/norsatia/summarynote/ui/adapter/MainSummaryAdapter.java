/*
 * Shows the titles of one theme's summaries inside its theme card. setSummaries replaces the list
 * reference and redraws, getItemCount caps how many rows are shown, and each row inflates
 * main_fragment_summary_item and writes one title.
 */
package com.norsatia.summarynote.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norsatia.summarynote.R;
import com.norsatia.summarynote.entity.tables.Summary;
import com.norsatia.summarynote.ui.viewholder.BaseViewHolder;

import java.util.List;

public class MainSummaryAdapter extends MyBaseAdapter<MainSummaryAdapter.MainSummaryViewHolder> {

    private final LayoutInflater mInflater;
    private List<Summary> mSummaries;

    public MainSummaryAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public MainSummaryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MainSummaryViewHolder(
                mInflater.inflate(R.layout.main_fragment_summary_item, parent, false));
    }

    @Override
    public void onBindViewHolder(MainSummaryViewHolder holder, int position) {
        // position is always below the list size, because getItemCount never reports more rows
        // than mSummaries holds.
        holder.tvTitle.setText(mSummaries.get(position).getTitle());
    }

    @Override
    public int getItemCount() {
        // A null list shows nothing; otherwise at most 8 rows are shown, which fills two rows of
        // MainThemesAdapter's four-column grid. For example, 11 summaries show only the first 8.
        return mSummaries == null ? 0 : Math.min(mSummaries.size(), 8);
    }

    public void setSummaries(List<Summary> summaries) {
        // Keeps the caller's list itself rather than a copy, so later changes to that list show
        // after the next redraw.
        mSummaries = summaries;
        notifyDataSetChanged();
    }

    static class MainSummaryViewHolder extends BaseViewHolder {

        private TextView tvTitle;

        public MainSummaryViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.main_summary_tv_title);
        }
    }
}
