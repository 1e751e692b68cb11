/*
 * Grid selector that shows each entity as an icon and a name inflated from item_iv_tv. setEntities
 * replaces the list and refreshes everything. A click goes from the holder, which knows only its
 * position, to the adapter's lambda, which looks up the entity in the current list and passes both
 * to the external listener. The lambda reads the listener field when the click happens, so
 * setOnItemSelectedListener works whether it is called before or after holders are created.
 */
package com.norsatia.summarynote.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norsatia.summarynote.R;
import com.norsatia.summarynote.ui.fragment.BottomGridSelectorFragment;

import java.util.ArrayList;
import java.util.List;

public class BottomGridSelectorAdapter<T extends BottomGridSelectorFragment.ItemEntity> extends RecyclerView.Adapter<BottomGridSelectorAdapter.ViewHolder<T>> {

    private final LayoutInflater inflater;
    private List<T> entities;
    private OnItemSelectedListener<T> onItemSelectedListener;

    public BottomGridSelectorAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        entities = new ArrayList<>();
    }

    public void setEntities(List<T> entities) {
        this.entities = entities;
        notifyDataSetChanged();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener<T> onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    @Override
    public ViewHolder<T> onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.item_iv_tv, parent, false);
        // The holder always passes null as the entity, so the lambda ignores that argument and
        // fetches entities.get(pos) itself. An unset listener makes the click do nothing.
        return new ViewHolder<>(itemView, (pos, entity) -> {
            if (onItemSelectedListener != null) {
                onItemSelectedListener.onItemSelected(pos, entities.get(pos));
            }
        });
    }

    /**
     * The parameter is the raw holder type, so the warning is suppressed; only its two view fields
     * are read.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        T item = entities.get(position);
        // Null entries are skipped, leaving the recycled holder's previous icon and name.
        if (item == null) {
            return;
        }
        holder.tvName.setText(item.getName());
        holder.ivIcon.setImageResource(item.getIconResId());
    }

    @Override
    public int getItemCount() {
        return entities == null ? 0 : entities.size();
    }

    public interface OnItemSelectedListener<T extends BottomGridSelectorFragment.ItemEntity> {
        void onItemSelected(int pos, T entity);
    }

    public static class ViewHolder<T extends BottomGridSelectorFragment.ItemEntity> extends RecyclerView.ViewHolder {

        protected ImageView ivIcon;
        protected TextView tvName;

        /**
         * Holders built with this constructor get no click handler.
         */
        public ViewHolder(View itemView) {
            this(itemView, null);
        }

        public ViewHolder(View itemView, OnItemSelectedListener<T> onItemSelectedListener) {
            super(itemView);
            // Both ids must exist in the inflated layout; otherwise the field is null and binding
            // throws.
            ivIcon = itemView.findViewById(R.id.item_iv_tv_iv_icon);
            tvName = itemView.findViewById(R.id.item_iv_tv_text);
            if (onItemSelectedListener != null) {
                itemView.setOnClickListener(v -> onItemSelectedListener.onItemSelected(getAdapterPosition(), null));
            }
        }
    }
}
