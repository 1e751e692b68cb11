/*
 * Base for theme-list adapters. It fixes the data type to Theme and requires holders to be
 * ThemesViewHolder, which passes an optional item-click listener on to SimpleViewHolder.
 * Subclasses still supply the layout, holder creation and binding.
 */
package com.norsatia.summarynote.ui.adapter;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.norsatia.summarynote.entity.tables.Theme;
import com.norsatia.summarynote.ui.viewholder.SimpleViewHolder;

/**
 * 主题列表的适配器
 *
 * @param <VH> 主题条目的 ViewHolder
 */
public abstract class ThemesAdapter<VH extends ThemesAdapter.ThemesViewHolder> extends SimpleAdapter<Theme, VH> {

    public ThemesAdapter(@NonNull Context context) {
        super(context);
    }

    /**
     * 主题条目，点击时回调条目位置
     */
    public static class ThemesViewHolder extends SimpleViewHolder {

        public ThemesViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        public ThemesViewHolder(@NonNull View itemView, @Nullable OnSimpleItemClickListener onItemClickListener) {
            super(itemView, onItemClickListener);
        }
    }
}
