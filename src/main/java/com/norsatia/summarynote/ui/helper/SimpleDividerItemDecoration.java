/*
 * Draws a drawable as a horizontal divider below each visible RecyclerView child, spanning the
 * list's width between its left and right padding.
 */
package com.norsatia.summarynote.ui.helper;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

public class SimpleDividerItemDecoration extends RecyclerView.ItemDecoration {

    private final Drawable mDivider;

    public SimpleDividerItemDecoration(@NonNull Context context, int resId) {
        // Loaded against the context's theme so theme attributes inside the drawable resolve;
        // onDrawOver uses this object for every child.
        mDivider = ResourcesCompat.getDrawable(
                context.getResources(), resId, context.getTheme());
    }

    /**
     * Runs after the children have drawn, so dividers sit on top of item backgrounds; no item
     * offsets are reserved here, so a divider fills the child's bottom margin or overlaps what
     * lies below. Example: child bottom 200, bottomMargin 4, intrinsic height 2 gives bounds top
     * 204 and bottom 206.
     */
    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent,
                           @NonNull RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)
                    child.getLayoutParams();
            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + mDivider.getIntrinsicHeight();

            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);
        }
    }
}
