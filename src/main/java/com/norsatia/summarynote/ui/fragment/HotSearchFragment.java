/*
 * Shows one tab and one pager page for each hot-search platform loaded through the view model, and
 * each page is a HotListFragment for that platform's id. The platform list from the view model
 * drives everything: each emission rebuilds both the pager adapter and the tab mediator. Loading
 * is shown before the request goes out and hidden once the tabs are attached.
 */
package com.norsatia.summarynote.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.norsatia.summarynote.R;
import com.norsatia.summarynote.entity.tables.HotPlatform;
import com.norsatia.summarynote.viewmodel.HotSearchViewModel;

import java.util.List;

public class HotSearchFragment extends ViewModelFragment<HotSearchViewModel> {
    private TabLayout tlTabs;
    private ViewPager2 vp2List;

    private TabLayoutMediator tabLayoutMediator;
    private HotSearchAdapter hotSearchAdapter;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tlTabs = view.findViewById(R.id.hot_search_tl_tabs);
        vp2List = view.findViewById(R.id.hot_search_vp2_list);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Observing with the view lifecycle owner ties the observer to the current view, so it
        // stops when that view is destroyed.
        getMyViewModel().getPlatforms().observe(getViewLifecycleOwner(), platforms -> {
            // The old mediator is detached before the new adapter is set, so the tabs are not left
            // bound to the replaced adapter.
            if (tabLayoutMediator != null) {
                tabLayoutMediator.detach();
                tabLayoutMediator = null;
            }
            // A new adapter is set even for a null or empty list, which clears the pages. Tabs are
            // rebuilt only when there is at least one platform.
            hotSearchAdapter = new HotSearchAdapter(HotSearchFragment.this, platforms);
            vp2List.setAdapter(hotSearchAdapter);

            if (platforms == null || platforms.size() == 0) {
                return;
            }
            tabLayoutMediator = new TabLayoutMediator(tlTabs, vp2List, (tab, position) -> {
                HotPlatform platform = platforms.get(position);
                // A null platform entry gets an empty tab label.
                tab.setText(platform == null ? "" : platform.getName());
            });
            tabLayoutMediator.attach();
            // TODO 平台返回结果为空可能会无法隐藏加载提示
            hideLoading();
        });
        // Loading is shown before the request goes out, and the observer above hides it.
        showLoading();
        getMyViewModel().requestPlatforms();
    }

    @Override
    public Class<HotSearchViewModel> getModelClass() {
        return HotSearchViewModel.class;
    }

    @Override
    protected int getViewResId() {
        return R.layout.fragment_hot_search;
    }

    public static class HotSearchAdapter extends FragmentStateAdapter {
        private final List<HotPlatform> platforms;

        public HotSearchAdapter(@NonNull Fragment fragment, List<HotPlatform> platforms) {
            super(fragment);
            this.platforms = platforms;
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            return HotListFragment.getInstance(platforms.get(position).getId());
        }

        @Override
        public int getItemCount() {
            return platforms == null ? 0 : platforms.size();
        }
    }

    @Override
    protected int onSetLoadingId() {
        return R.id.hot_search_pb_loading;
    }
}
