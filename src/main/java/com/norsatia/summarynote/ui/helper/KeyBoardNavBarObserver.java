/*
 * Infers soft keyboard and navigation bar visibility on each global layout pass by comparing the
 * window's root height with the content view's height. The gap between them is matched against the
 * status bar height and against the status plus navigation bar height. Remembered flags make the
 * listeners fire only on changes. When the keyboard shows, an optional cover view is resized to
 * the keyboard height plus an offset, and it is set back to zero when the keyboard hides.
 */
package com.norsatia.summarynote.ui.helper;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.norsatia.summarynote.helper.LogHelper;
import com.norsatia.summarynote.helper.UIHelper;

public class KeyBoardNavBarObserver {

    private final View activityRootView;
    private final View watchOn;
    private final Context context;
    /**
     * Last known states; both start false, so the first pass that matches the nav bar branch
     * reports it as shown.
     */
    private boolean navBarVisible;
    private boolean keyboardVisible;

    public KeyBoardNavBarObserver(Context context, View activityRootView, View watchOn) {
        this.context = context;
        this.activityRootView = activityRootView;
        this.watchOn = watchOn;
    }

    public KeyBoardNavBarObserver(Context context, View activityRootView) {
        this(context, activityRootView, activityRootView);
    }

    public KeyBoardNavBarObserver(Activity activity, View watchOn) {
        // Uses the content view under the decor view as the activity root, whose height is
        // compared with the whole window.
        this(activity, activity.getWindow().getDecorView().findViewById(android.R.id.content), watchOn);
    }

    public KeyBoardNavBarObserver(Activity activity) {
        this(activity, activity.getWindow().getDecorView().findViewById(android.R.id.content));
    }

    public void watch(View coverView,
                      int heightOffset,
                      OnKeyboardVisibleListener keyboardListener,
                      OnNavBarVisibleListener navBarVisibleListener) {
        // Each call registers a further layout listener; all of them share the same two visibility
        // flags.
        watchOn.getViewTreeObserver().addOnGlobalLayoutListener(() ->
                onStateChange(coverView, heightOffset, keyboardListener, navBarVisibleListener));
    }

    public void watch(OnKeyboardVisibleListener keyboardListener, OnNavBarVisibleListener navBarVisibleListener) {
        watch(null, 0, keyboardListener, navBarVisibleListener);
    }

    public void watch(OnKeyboardVisibleListener keyboardListener) {
        watch(null, 0, keyboardListener, null);
    }

    public void watch(OnNavBarVisibleListener navBarVisibleListener) {
        watch(null, 0, null, navBarVisibleListener);
    }

    private void onStateChange(View coverView,
                               int heightOffset,
                               OnKeyboardVisibleListener keyboardListener,
                               OnNavBarVisibleListener navBarVisibleListener) {
        // Window height minus content height: the space taken by the system bars and, when shown,
        // by the keyboard.
        int rootExpose = activityRootView.getRootView().getHeight() - activityRootView.getHeight();
        int statusBarHeight = UIHelper.getStatusBarHeight(context);
        int statusNavBarHeight = statusBarHeight + UIHelper.getNavigationBarHeight(context);
        // Requiring an active text input keeps a large gap from being reported as a keyboard when
        // nothing is taking text.
        boolean isAcceptingText = ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).isAcceptingText();
        // Example with a 24 px status bar and a 48 px nav bar: a gap of 72 means both bars and no
        // keyboard, 24 means the status bar only, and any gap over 72 with text input means the
        // keyboard is up.
        if (rootExpose > statusNavBarHeight && isAcceptingText) {
            if (!keyboardVisible) {
                keyboardVisible = true;
                LogHelper.myInfoLog("软件盘显示");
                // With the nav bar shown, both bar heights are taken out of the gap, so a gap of
                // 872 leaves 800 for the cover.
                if (navBarVisible) rootExpose -= statusNavBarHeight;
                if (coverView != null) setKeyBoardCoverHeight(rootExpose, coverView, heightOffset);
                if (keyboardListener != null) {
                    keyboardListener.onKeyboardVisibleChange(true);
                }
            }
        } else if (rootExpose == statusNavBarHeight) {
            if (keyboardVisible) {
                keyboardVisible = false;
                LogHelper.myInfoLog("软件盘关闭");
                if (coverView != null) setKeyBoardCoverHeight(0, coverView, heightOffset);
                if (keyboardListener != null) {
                    keyboardListener.onKeyboardVisibleChange(false);
                }
            }
            if (!navBarVisible) {
                navBarVisible = true;
                LogHelper.myInfoLog("导航栏显示");
                if (navBarVisibleListener != null) {
                    navBarVisibleListener.onNavBarVisibleChange(true);
                }
            }
        } else if (rootExpose == statusBarHeight) {
            if (keyboardVisible) {
                keyboardVisible = false;
                LogHelper.myInfoLog("软件盘关闭");
                if (coverView != null) setKeyBoardCoverHeight(0, coverView, heightOffset);
                if (keyboardListener != null) {
                    keyboardListener.onKeyboardVisibleChange(false);
                }
            }
            if (navBarVisible) {
                navBarVisible = false;
                LogHelper.myInfoLog("导航栏关闭");
                if (navBarVisibleListener != null) {
                    navBarVisibleListener.onNavBarVisibleChange(false);
                }
            }
        }
    }

    private void setKeyBoardCoverHeight(int h,
                                        View coverView,
                                        int heightOffset) {
        ViewGroup.LayoutParams params = coverView.getLayoutParams();
        // A positive height gets the offset added and anything else collapses the cover to 0; for
        // example, 800 with an offset of 16 gives 816.
        params.height = h > 0 ? h + heightOffset : 0;
        coverView.setLayoutParams(params);
    }

    public interface OnKeyboardVisibleListener {
        void onKeyboardVisibleChange(boolean keyboardVisible);
    }

    public interface OnNavBarVisibleListener {
        void onNavBarVisibleChange(boolean navBarVisible);
    }

}
