/*
 * Narrows SimpleAdapter to Summary data and to holders built on the nested SummaryViewHolder. That
 * holder only forwards its two constructors to SimpleViewHolder, with or without an item click
 * listener.
 */
package com.norsatia.summarynote.ui.adapter;

import android.content.Context;
import android.view.View;

import androidx.annotation.Nullable;

import com.norsatia.summarynote.entity.tables.Summary;
import com.norsatia.summarynote.ui.viewholder.SimpleViewHolder;

public abstract class SummariesAdapter2<D extends Summary, VH extends SummariesAdapter2.SummaryViewHolder>
        extends SimpleAdapter<D, VH> {
    public SummariesAdapter2(Context context) {
        super(context);
    }

    public static class SummaryViewHolder extends SimpleViewHolder {

        public SummaryViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * The click listener may be null.
         */
        public SummaryViewHolder(View itemView, @Nullable OnSimpleItemClickListener onItemClickListener) {
            super(itemView, onItemClickListener);
        }
    }
}
