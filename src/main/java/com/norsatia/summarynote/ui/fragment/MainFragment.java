/*
 * Shows the theme list on the main screen, switching between an empty-state logo and a searchable,
 * swipe-refreshable, drag-sortable list. ThemeViewModel supplies the filtered themes and a loading
 * flag, and UserViewModel supplies the auto-login flag and the current user. Typed search text
 * flows back into ThemeViewModel as the keyword. Row actions from MainThemesAdapter go to the
 * hosting MainActivity, which getActivity() is cast to, for opening, showing, deleting and
 * reordering themes. The two loading flags are cached in fields so that either observer can
 * recompute the combined progress state.
 */
package com.norsatia.summarynote.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.norsatia.summarynote.R;
import com.norsatia.summarynote.entity.Theme;
import com.norsatia.summarynote.entity.User;
import com.norsatia.summarynote.helper.UIHelper;
import com.norsatia.summarynote.ui.activity.EditThemeActivity;
import com.norsatia.summarynote.ui.activity.MainActivity;
import com.norsatia.summarynote.ui.adapter.MainThemesAdapter;
import com.norsatia.summarynote.ui.adapter.itemtouchhelper.SimpleItemTouchHelperCallback;
import com.norsatia.summarynote.viewmodel.ThemeViewModel;
import com.norsatia.summarynote.viewmodel.UserViewModel;

import java.util.List;

public class MainFragment extends MainActivityFragment implements MainThemesAdapter.OnMainAdapterListener {

    private ProgressBar pbLoading;
    private SwipeRefreshLayout srlRefresh;
    private ImageView ivEmpty;
    private EditText etSearch;
    private RecyclerView rvThemes;
    private MainThemesAdapter themesAdapter;
    private ItemTouchHelper itemTouchHelper;
    private ThemeViewModel themeViewModel;

    /**
     * Last user seen by onCurrUserChange, kept only to detect a logout or an account switch.
     */
    private User currUser;
    /**
     * Set to false in onCreateView before any observer fires. After that, each observer updates
     * one flag and reuses the cached value of the other.
     */
    private boolean isThemeLoading = true;
    private boolean isAutoLoggingIn = true;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View fragmentView = inflater.inflate(R.layout.fragment_main, container, false);
        pbLoading = fragmentView.findViewById(R.id.fragment_main_pb_loading);
        ivEmpty = fragmentView.findViewById(R.id.fragment_main_iv_empty_logo);
        etSearch = fragmentView.findViewById(R.id.fragment_main_et_search);
        srlRefresh = fragmentView.findViewById(R.id.fragment_main_srl_refresh);
        rvThemes = fragmentView.findViewById(R.id.fragment_main_rv_themes);
        themesAdapter = new MainThemesAdapter(getContext(), this);
        // Drag and swipe callbacks are handled against the adapter through
        // SimpleItemTouchHelperCallback, and onDragBtnTouch starts drags explicitly.
        itemTouchHelper = new ItemTouchHelper(new SimpleItemTouchHelperCallback(themesAdapter));
        // Attached before themeViewModel exists, which is why the watcher checks it for null.
        etSearch.addTextChangedListener(new KeyWordTextWatcher());

        // 初始状态
        toEmptyStatus();
        // Resets both cached loading flags to false and hides the progress bar until the observers
        // report otherwise.
        updateProgressBarStatus(false, false);

        // Without an activity, no view model, layout manager or observers are set up, and the
        // fragment stays in the empty state.
        if (getActivity() != null) {
            rvThemes.setLayoutManager(new LinearLayoutManager(getActivity()));
            rvThemes.setAdapter(themesAdapter);
            itemTouchHelper.attachToRecyclerView(rvThemes);
            ViewModelProvider provider = new ViewModelProvider(this);
            themeViewModel = provider.get(ThemeViewModel.class);
            UserViewModel userViewModel = provider.get(UserViewModel.class);
            // These observers are tied to the activity's lifecycle, not to this fragment's view.
            themeViewModel.getThemes().observe(getActivity(), this::updateViewData);
            // The lambda parameter shadows the field, so the new theme flag is paired with the
            // cached auto-login flag. The auto-login observer below does the reverse.
            themeViewModel.getIsThemeLoading().observe(getActivity(), isThemeLoading ->
                    updateProgressBarStatus(isThemeLoading, isAutoLoggingIn)
            );
            userViewModel.isAutoLoggingIn().observe(getActivity(), isAutoLoggingIn ->
                    updateProgressBarStatus(isThemeLoading, isAutoLoggingIn)
            );
            userViewModel.getCurrUser().observe(getActivity(), this::onCurrUserChange);

            // Starts with an empty keyword, matching the empty search box.
            themeViewModel.setThemesKeyWord("");

            srlRefresh.setColorSchemeResources(R.color.color_primary);
            // The spinner is cleared here only when there is no activity. Otherwise it follows
            // isThemeLoading through updateProgressBarStatus after MainActivity.requestThemes
            // runs.
            srlRefresh.setOnRefreshListener(() -> {
                if (getActivity() == null) {
                    srlRefresh.setRefreshing(false);
                    return;
                }
                MainActivity activity = (MainActivity) getActivity();
                activity.requestThemes();
            });
        }
        return fragmentView;
    }

    /**
     * Clearing the search box fires KeyWordTextWatcher, so the keyword resets to empty. The text
     * is cleared on logout (non-null to null) or when the id differs, for example id 7 replaced by
     * id 9. A repeated emission of id 7 keeps the text.
     */
    private void onCurrUserChange(User currUser) {
        if (currUser == null) {
            if (this.currUser != null) {
                etSearch.setText("");
            }
        } else {
            if (this.currUser == null || this.currUser.getId() != currUser.getId()) {
                etSearch.setText("");
            }
        }
        this.currUser = currUser;
    }

    public void updateProgressBarStatus(boolean isThemeLoading, boolean isAutoLoggingIn) {
        this.isThemeLoading = isThemeLoading;
        this.isAutoLoggingIn = isAutoLoggingIn;
        // The progress bar shows while either task runs, but the pull spinner tracks theme loading
        // only. With theme loading false and auto-login true, the bar is visible and there is no
        // spinner.
        boolean isLoading = isThemeLoading || isAutoLoggingIn;
        pbLoading.setVisibility(isLoading ? View.VISIBLE : View.GONE);
        srlRefresh.setRefreshing(isThemeLoading);
    }

    /**
     * The adapter always gets the list, even when it is null. An empty result with a non-empty
     * keyword keeps the list layout, so the search box stays visible and the keyword can be
     * edited. An empty result with no keyword shows the empty logo and hides the search box.
     */
    public void updateViewData(List<Theme> themes) {
        themesAdapter.setThemes(themes);
        if (themes == null || themes.size() == 0) {
            if (TextUtils.isEmpty(etSearch.getText())) {
                toEmptyStatus();
            } else {
                toListStatus();
            }
        } else {
            toListStatus();
        }
    }

    private void toEmptyStatus() {
        ivEmpty.setVisibility(View.VISIBLE);
        etSearch.setVisibility(View.GONE);
        rvThemes.setVisibility(View.GONE);
    }

    private void toListStatus() {
        ivEmpty.setVisibility(View.GONE);
        etSearch.setVisibility(View.VISIBLE);
        rvThemes.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClickThemeItem(int position) {
        if (getActivity() == null) {
            return;
        }
        Intent intent = new Intent(getActivity(), EditThemeActivity.class);
        // EditThemeActivity receives only the theme id, under this extra key.
        intent.putExtra("com.norsatia.summarynote.theme_id", themesAdapter.getThemeByPos(position).getId());
        getActivity().startActivity(intent);
    }

    @Override
    public void onClickShowBtn(int position) {
        if (getActivity() == null) {
            return;
        }
        Theme theme = themesAdapter.getThemeByPos(position);
        ((MainActivity) getActivity()).showThemeToFloat(theme);
    }

    @Override
    public void onClickDelBtn(int position) {
        if (getActivity() == null) {
            return;
        }
        UIHelper.showDeleteDialog(getActivity(), R.string.sure_del_this_theme,
                R.string.can_t_recover_after_del_theme, (dialog, which) -> {
                    // The row is removed at once. The callback handed to delTheme puts the same
                    // theme back at its former position when MainActivity calls it.
                    Theme theme = themesAdapter.removeThemeByPos(position);
                    if (getActivity() == null) {
                        return;
                    }
                    ((MainActivity) getActivity()).delTheme(theme, () -> themesAdapter.addThemeByPos(position, theme));
                });
    }

    @Override
    public void onDragBtnTouch(RecyclerView.ViewHolder viewHolder) {
        // Starts a drag of this row through the shared ItemTouchHelper when its drag handle is
        // touched.
        itemTouchHelper.startDrag(viewHolder);
    }

    @Override
    public void onThemeSortChange(Theme previous, Theme next, Theme target) {
        // Forwards the moved target and its new neighbours, previous and next, to
        // MainActivity.updateThemeSort.
        if (getActivity() == null) {
            return;
        }
        ((MainActivity) getActivity()).updateThemeSort(previous, next, target);
    }

    private class KeyWordTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Null until onCreateView has created the view model, and it stays null if there was
            // no activity then. Each keystroke updates the keyword immediately.
            if (themeViewModel != null) {
                themeViewModel.setThemesKeyWord(s.toString());
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }
}
