/*
 * Abstract RecyclerView view holder that adds nothing beyond wrapping the item view.
 */
package com.norsatia.summarynote.ui.viewholder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseViewHolder extends RecyclerView.ViewHolder {
    public BaseViewHolder(@NonNull View itemView) {
        super(itemView);
    }
}
