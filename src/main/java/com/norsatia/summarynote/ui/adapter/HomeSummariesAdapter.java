/*
 * Supplies the three hooks that SummariesAdapter2 needs to show Summary rows: the
 * item_home_summary layout, a HomeSummaryViewHolder for each inflated row, and binding that copies
 * only the summary title into that holder.
 */
package com.norsatia.summarynote.ui.adapter;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.norsatia.summarynote.R;
import com.norsatia.summarynote.entity.tables.Summary;
import com.norsatia.summarynote.ui.viewholder.HomeSummaryViewHolder;

public class HomeSummariesAdapter extends SummariesAdapter2<Summary, HomeSummaryViewHolder> {


    public HomeSummariesAdapter(Context context) {
        super(context);
    }

    @Override
    protected void onBindData(HomeSummaryViewHolder holder, Summary data, int position) {
        // Only the title is bound; no other Summary field appears in this row.
        holder.setSummaryTitle(data.getTitle());
    }

    @Override
    protected HomeSummaryViewHolder newViewHolder(@NonNull View itemView, int viewType) {
        return new HomeSummaryViewHolder(itemView);
    }

    @Override
    protected int getItemViewResId(int viewType) {
        return R.layout.item_home_summary;
    }
}
