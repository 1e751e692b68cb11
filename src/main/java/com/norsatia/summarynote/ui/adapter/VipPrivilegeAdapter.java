/*
 * Binds a list of VipPrivilege entries to RecyclerView rows, each row showing the entry's icon
 * resource and text from the item_vip_tip layout. The list starts empty and is replaced as a whole
 * through setVipPrivileges, which redraws every row.
 */
package com.norsatia.summarynote.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norsatia.summarynote.R;
import com.norsatia.summarynote.entity.VipPrivilege;

import java.util.ArrayList;
import java.util.List;

public class VipPrivilegeAdapter extends RecyclerView.Adapter<VipPrivilegeAdapter.VipPrivilegeViewHolder> {

    private LayoutInflater inflater;
    /**
     * Replaced by reference in setVipPrivileges and may become null, which getItemCount treats as
     * zero rows.
     */
    private List<VipPrivilege> vipPrivileges;

    public VipPrivilegeAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        vipPrivileges = new ArrayList<>();
    }

    public void setVipPrivileges(List<VipPrivilege> vipPrivileges) {
        this.vipPrivileges = vipPrivileges;
        // No per-item diff is computed, so every visible row is rebound after a swap.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public VipPrivilegeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.item_vip_tip, parent, false);
        return new VipPrivilegeViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull VipPrivilegeViewHolder holder, int position) {
        // Assumes position is below the list size, which RecyclerView keeps as long as
        // getItemCount reflects this same list.
        VipPrivilege tip = vipPrivileges.get(position);
        holder.ivIcon.setImageResource(tip.getIconResId());
        holder.tvText.setText(tip.getText());
    }

    @Override
    public int getItemCount() {
        return vipPrivileges == null ? 0 : vipPrivileges.size();
    }

    /**
     * Looks up the icon and text views once per inflated row, so onBindViewHolder only sets
     * values.
     */
    public static class VipPrivilegeViewHolder extends RecyclerView.ViewHolder {

        private ImageView ivIcon;
        private TextView tvText;

        public VipPrivilegeViewHolder(@NonNull View itemView) {
            super(itemView);
            ivIcon = itemView.findViewById(R.id.vip_tip_iv_icon);
            tvText = itemView.findViewById(R.id.vip_tip_tv_text);
        }
    }
}
