/*
 * Binds one home theme card: an inner three-column grid of summaries with spacing between cells,
 * plus an edit button that reports the card's adapter position to a listener. The inner
 * RecyclerView, its adapter and its decoration are built once in the constructor, so each rebind
 * only swaps the summary list through setSummaries. The other fields hold per-row swipe drawing
 * state that DrawRightOnLeftSwipeViewHolder exposes through getters and setters. This class only
 * stores that state; the code doing the left-swipe drawing reads and updates it between draws.
 */
package com.norsatia.summarynote.ui.viewholder;

import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norsatia.summarynote.R;
import com.norsatia.summarynote.databinding.ItemHomeThemeBinding;
import com.norsatia.summarynote.entity.Summary;
import com.norsatia.summarynote.helper.UIHelper;
import com.norsatia.summarynote.ui.adapter.HomeSummariesAdapter;
import com.norsatia.summarynote.ui.adapter.ThemesAdapter;
import com.norsatia.summarynote.ui.adapter.drawrightonleftswipe.DrawRightOnLeftSwipeViewHolder;
import com.norsatia.summarynote.ui.adapter.drawrightonleftswipe.DrawViewState;
import com.norsatia.summarynote.ui.helper.SpacesItemDecoration;

import java.util.List;

public class HomeThemesViewHolder
        extends ThemesAdapter.ThemesViewHolder
        implements DrawRightOnLeftSwipeViewHolder {

    private static final int SUMMARY_ITEMS_COLUMN_NUMBER = 3;

    private final ItemHomeThemeBinding binding;
    private final HomeSummariesAdapter summariesAdapter;

    /**
     * Swipe state starts hidden, with zero offsets and no canvas. Nothing in this class resets
     * these values, so a recycled holder keeps whatever the swipe code last set.
     */
    private DrawViewState drawViewState = DrawViewState.GONE;
    private boolean isShowBeforeTouch = false;
    private float lastOldDx = 0;
    private float lastDx = 0;
    private float dxAfterControl = 0;
    private float oldDxAfterControl = 0;
    private boolean afterClearView = false;
    private Canvas canvas;
    private boolean isActiveInLastDraw = false;

    public HomeThemesViewHolder(
            @NonNull View itemView,
            SimpleViewHolder.OnSimpleItemClickListener onSimpleItemClickListener,
            OnEditBtnClickListener onEditBtnClickListener
    ) {
        super(itemView, onSimpleItemClickListener);
        binding = ItemHomeThemeBinding.bind(itemView);
        summariesAdapter = new HomeSummariesAdapter(itemView.getContext());
        binding.rvThemes.setLayoutManager(new GridLayoutManager(itemView.getContext(), SUMMARY_ITEMS_COLUMN_NUMBER));
        binding.rvThemes.setAdapter(summariesAdapter);
        // The dimension is read in pixels and rounded to whole pixels for the decoration, e.g.
        // 10.5 becomes 11 under Math.round.
        float margin = UIHelper.getPxFromDimenXml(itemView.getContext(), R.dimen.large_interval);
        SpacesItemDecoration spaceItem = new SpacesItemDecoration(Math.round(margin));
        binding.rvThemes.addItemDecoration(spaceItem);
        // getAdapterPosition is read at click time, so the listener gets the holder's current
        // position. That is RecyclerView.NO_POSITION (-1) when the holder has no adapter position.
        binding.ivEdit.setOnClickListener(v -> onEditBtnClickListener.onEditBtnClick(getAdapterPosition()));
    }

    public ItemHomeThemeBinding getBinding() {
        return binding;
    }

    /**
     * Replaces the inner grid's data only. The layout manager and decoration stay as built, so
     * repeated calls do not stack spacing.
     */
    public void setSummaries(List<Summary> summaries) {
        summariesAdapter.setDataList(summaries, true);
    }

    @Override
    public boolean isShowBeforeTouch() {
        return isShowBeforeTouch;
    }

    @Override
    public void setShowBeforeTouch(boolean showBeforeTouch) {
        isShowBeforeTouch = showBeforeTouch;
    }

    @Override
    public DrawViewState getDrawViewState() {
        return drawViewState;
    }

    @Override
    public void setDrawViewState(DrawViewState btnState) {
        this.drawViewState = btnState;
    }

    @Override
    public View getItemView() {
        return itemView;
    }

    @Override
    public float getLastOldDx() {
        return lastOldDx;
    }

    @Override
    public void setLastOldDx(float lastOldDx) {
        this.lastOldDx = lastOldDx;
    }

    @Override
    public float getLastDx() {
        return lastDx;
    }

    @Override
    public void setLastDx(float lastDx) {
        this.lastDx = lastDx;
    }

    @Override
    public float getDxAfterControl() {
        return dxAfterControl;
    }

    @Override
    public void setDxAfterControl(float dxAfterControl) {
        this.dxAfterControl = dxAfterControl;
    }

    @Override
    public void setOldDxAfterControl(float oldDxAfterControl) {
        this.oldDxAfterControl = oldDxAfterControl;
    }

    @Override
    public float getOldDxAfterControl() {
        return oldDxAfterControl;
    }

    @Override
    public boolean isAfterClearView() {
        return afterClearView;
    }

    @Override
    public void setAfterClearView(boolean afterClearView) {
        this.afterClearView = afterClearView;
    }

    /**
     * No padding rectangle is supplied here; TasksViewHolder shows a holder that returns a real
     * RectF.
     */
    @Override
    public RectF getPadding() {
        return null;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder() {
        // Returns the holder itself so callers that only hold the interface can still use
        // RecyclerView.ViewHolder methods.
        return this;
    }

    @Override
    public Canvas getCanvas() {
        return canvas;
    }

    /**
     * Only keeps the reference; the holder never draws on the canvas itself.
     */
    @Override
    public void setCanvas(Canvas canvas) {
        this.canvas = canvas;
    }

    @Override
    public boolean isActiveInLastDraw() {
        return isActiveInLastDraw;
    }

    @Override
    public void setActiveInLastDraw(boolean isActiveInLastDraw) {
        this.isActiveInLastDraw = isActiveInLastDraw;
    }

    public interface OnEditBtnClickListener {
        void onEditBtnClick(int position);
    }

}
