/*
 * Base for RecyclerView adapters backed by one list. It owns the list, inflates each row from the
 * layout id a subclass names, and hands the item at that position to the subclass for binding.
 * Subclasses supply the layout, the holder and the binding, while setDataList replaces the list
 * and can notify. Out-of-range positions bind with null data, so onBindData must accept null.
 */
package com.norsatia.summarynote.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 单一数据列表的适配器：子类提供条目布局、ViewHolder 与数据绑定
 *
 * @param <D>  条目数据
 * @param <VH> 条目的 ViewHolder
 */
public abstract class SimpleAdapter<D, VH extends RecyclerView.ViewHolder> extends MyBaseAdapter<VH> {

    private final Context context;
    private final LayoutInflater inflater;
    /**
     * Never null after setDataList, which turns null into an empty list. The given list is kept by
     * reference, so a caller's later edits show up here without any notification.
     */
    private List<D> dataList = new ArrayList<>();

    public SimpleAdapter(@NonNull Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public Context getContext() {
        return context;
    }

    public List<D> getDataList() {
        return dataList;
    }

    /**
     * @param dataList 新的数据列表，为null时清空
     * @param isNotify 是否通知列表刷新
     */
    public void setDataList(List<D> dataList, boolean isNotify) {
        this.dataList = dataList == null ? new ArrayList<>() : dataList;
        if (isNotify) notifyDataSetChanged();
    }

    /**
     * @return position上的数据，超出数据范围时返回null
     */
    public D getData(int position) {
        if (dataList == null || position < 0 || position >= dataList.size()) return null;
        return dataList.get(position);
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing attachToRoot as false lets the RecyclerView add the view itself, while parent
        // still supplies the layout params.
        View itemView = inflater.inflate(getItemViewResId(viewType), parent, false);
        return newViewHolder(itemView, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        onBindData(holder, getData(position), position);
    }

    @LayoutRes
    protected abstract int getItemViewResId(int viewType);

    protected abstract VH newViewHolder(@NonNull View itemView, int viewType);

    protected abstract void onBindData(VH holder, @Nullable D data, int position);
}
