/*
 * Row holder for a summary in edit mode, with a delete button and an icon. Each to... method sets
 * the row's selected and activated flags and both views' visibility together, so calling one fully
 * replaces the state left by another.
 */
package com.norsatia.summarynote.ui.viewholder;

import android.view.View;

import androidx.annotation.NonNull;

import com.norsatia.summarynote.databinding.ItemEditingSummaryBinding;
import com.norsatia.summarynote.ui.adapter.SummariesAdapter2;

public class EditingSummaryViewHolder extends
        SummariesAdapter2.SummaryViewHolder {

    private final ItemEditingSummaryBinding binding;

    public EditingSummaryViewHolder(@NonNull View itemView,
                                    @NonNull OnDelBtnClickListener onDelBtnClick,
                                    SimpleViewHolder.OnSimpleItemClickListener onItemClickListener) {
        super(itemView, onItemClickListener);
        binding = ItemEditingSummaryBinding.bind(itemView);
        // The position is read at click time, so it follows moves; it can be
        // RecyclerView.NO_POSITION (-1) while the item is being removed, and onDelete receives
        // that value as is.
        binding.ivDelete.setOnClickListener(
                v -> onDelBtnClick.onDelete(getAdapterPosition()));
    }

    public EditingSummaryViewHolder(@NonNull View itemView,
                                    @NonNull OnDelBtnClickListener onDelBtnClick) {
        // Builds the row without an item click listener.
        this(itemView, onDelBtnClick, null);
    }

    public void toSelected() {
        itemView.setSelected(true);
        itemView.setActivated(false);
        binding.ivDelete.setVisibility(View.VISIBLE);
        binding.ivIcon.setVisibility(View.VISIBLE);
    }

    public void toUnselected() {
        itemView.setSelected(false);
        itemView.setActivated(false);
        binding.ivDelete.setVisibility(View.VISIBLE);
        binding.ivIcon.setVisibility(View.VISIBLE);
    }

    /**
     * Activates the row like toAddStatus, but it is the only state that also clears the title's
     * activated flag, while keeping the delete button and icon visible.
     */
    public void toError() {
        itemView.setSelected(false);
        itemView.setActivated(true);
        binding.tvTitle.setActivated(false);
        binding.ivDelete.setVisibility(View.VISIBLE);
        binding.ivIcon.setVisibility(View.VISIBLE);
    }

    /**
     * The only state that hides the delete button and icon; GONE means they also take no space.
     */
    public void toAddStatus() {
        itemView.setSelected(false);
        itemView.setActivated(true);
        binding.ivDelete.setVisibility(View.GONE);
        binding.ivIcon.setVisibility(View.GONE);
    }

    public void setSummaryTitle(CharSequence title) {
        binding.tvTitle.setText(title);
    }

    public interface OnDelBtnClickListener {
        void onDelete(int position);
    }
}
