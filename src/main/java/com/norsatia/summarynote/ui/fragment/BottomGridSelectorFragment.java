/*
 * Bottom sheet that shows items of a subclass-chosen type in a three-column grid under a title the
 * subclass supplies. The adapter is built once the view exists and reports taps back to this
 * fragment as its listener, so subclasses receive selections through onItemSelected. Items reach
 * the grid only through setEntities, which works only after onViewCreated has created the adapter.
 */
package com.norsatia.summarynote.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.norsatia.summarynote.databinding.FragmentBottomGridSelectorBinding;
import com.norsatia.summarynote.helper.LogHelper;
import com.norsatia.summarynote.ui.adapter.BottomGridSelectorAdapter;

import java.util.List;

public abstract class BottomGridSelectorFragment<T extends BottomGridSelectorFragment.ItemEntity>
        extends BottomSheetDialogFragment
        implements BottomGridSelectorAdapter.OnItemSelectedListener<T> {
    private static final String LOG_TAG = "BottomGridSelectorFragment";
    public static final int ITEM_COLUMN_COUNT = 3;

    private BottomGridSelectorAdapter<T> adapter;
    private FragmentBottomGridSelectorBinding binding;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = FragmentBottomGridSelectorBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Without an activity the adapter is never created, so every later setEntities call only
        // logs an error.
        if (getActivity() == null) {
            return;
        }

        adapter = new BottomGridSelectorAdapter<>(getContext());
        adapter.setOnItemSelectedListener(this);
        binding.rvItems.setAdapter(adapter);

        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), ITEM_COLUMN_COUNT);
        binding.rvItems.setLayoutManager(layoutManager);

        binding.tvTitle.setText(getTitle());
    }

    /**
     * Returns a string resource id, which is passed straight to setText on the title view.
     */
    protected abstract int getTitle();

    public void setEntities(List<T> entities) {
        if (adapter != null) {
            adapter.setEntities(entities);
        } else {
            LogHelper.errorLog(LOG_TAG, new NullPointerException("请在onViewCreated()方法调用后再调用setEntities()方法"));
        }
    }

    /**
     * Base type for grid items: an icon resource id and a display name, both of which can be
     * changed after construction.
     */
    public static abstract class ItemEntity {
        private int iconResId;
        private CharSequence name;

        public ItemEntity(int iconResId, CharSequence name) {
            this.iconResId = iconResId;
            this.name = name;
        }

        public int getIconResId() {
            return iconResId;
        }

        public void setIconResId(int iconResId) {
            this.iconResId = iconResId;
        }

        public CharSequence getName() {
            return name;
        }

        public void setName(CharSequence name) {
            this.name = name;
        }
    }
}
