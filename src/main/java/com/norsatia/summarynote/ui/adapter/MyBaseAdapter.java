package com.norsatia.summarynote.ui.adapter;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 应用内 RecyclerView 适配器的共同基类
 *
 * @param <VH> 条目的 ViewHolder
 */
public abstract class MyBaseAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
}
