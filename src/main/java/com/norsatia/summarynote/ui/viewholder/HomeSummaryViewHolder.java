/*
 * Summary row for the home list that binds its generated view binding once in the constructor and
 * afterwards only sets the title text.
 */
package com.norsatia.summarynote.ui.viewholder;

import android.view.View;

import androidx.annotation.NonNull;

import com.norsatia.summarynote.databinding.ItemHomeSummaryBinding;
import com.norsatia.summarynote.ui.adapter.SummariesAdapter2;

public class HomeSummaryViewHolder extends SummariesAdapter2.SummaryViewHolder {
    private final ItemHomeSummaryBinding binding;

    public HomeSummaryViewHolder(@NonNull View itemView) {
        super(itemView);
        binding = ItemHomeSummaryBinding.bind(itemView);
    }

    public void setSummaryTitle(CharSequence title) {
        binding.tvTitle.setText(title);
    }
}
