/*
 * Abstract snap-list holder for the floating player's lists; subclasses set the text and how the
 * selected item looks.
 */
package com.norsatia.summarynote.ui.viewholder;

import android.view.View;

import androidx.annotation.NonNull;

import com.norsatia.summarynote.ui.adapter.BaseSnapItemAdapter;

public abstract class FloatListViewHolder extends BaseSnapItemAdapter.BaseSnapItemViewHolder {
    public FloatListViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    public abstract void setText(String string);

    public abstract void setSelectedStatus(boolean isSelected);
}
