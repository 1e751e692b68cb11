/*
 * Turns a stream of key down and up events into single tap, double tap and long press gestures for
 * one key on one device at a time. The first down starts an action and two Handler timers: after
 * 500 ms the double-tap window closes, and after 600 ms a held key counts as a long press. Later
 * events from another key or device are ignored until the action finishes, and finishing cancels
 * both timers. Double tap and long press are enabled by setting their listeners, and a single tap
 * fires at once when neither is enabled.
 */
package com.norsatia.summarynote.ui.helper;

import android.os.Handler;
import android.view.KeyEvent;

import com.norsatia.summarynote.helper.LogHelper;

import java.util.ArrayList;
import java.util.List;

public class KeyEventDetector {

    /**
     * Milliseconds within which a second press counts as a double tap; after this a pending
     * release is reported as a single tap.
     */
    private static final int DOUBLE_CLICK_MIN_INTERVAL = 500;
    /**
     * Milliseconds a key must stay down before later events count as a long press.
     */
    private static final int LONG_PRESS_MIN_INTERVAL = 600;
    private static final String LOG_TAG = "KeyEventDetector";
    private boolean enableDoubleTap;
    private boolean enableLongPress;
    private boolean doingAction = false;
    /**
     * Lets OnLongPressListener fire only once per hold, while OnLongPressEventListener receives
     * every event.
     */
    private boolean firstEventAfterLPCdFinish;
    private boolean doubleCdFinish;
    private boolean longPressCdFinish;
    private int currKeyCode;
    private int currDeviceId;
    /**
     * Release of the first press in the current action; its presence is what turns a following
     * down into a double tap.
     */
    private KeyEvent firstUpEvent;
    private final Runnable doubleTapCd = () -> {
        doubleCdFinish = true;
        // If the key is still held and long press is enabled, no tap is reported here, and the
        // long-press timer decides what happens.
        if (!enableLongPress || firstUpEvent != null) {
            onSingleTap(firstUpEvent);
        }
        LogHelper.myInfoLog(LOG_TAG, "ctrl doubleCdFinish=true");
    };

    private final Runnable longPressCd = () -> {
        longPressCdFinish = true;
        LogHelper.myInfoLog(LOG_TAG, "ctrl longPressCdFinish=true");
    };
    /**
     * Created on the constructing thread's Looper, and both timers run there.
     */
    private final Handler handler = new Handler();
    /**
     * Downs of the current action, including repeats while held; the first one is passed to
     * listeners as the initial press.
     */
    private final List<KeyEvent> downEvents = new ArrayList<>();
    private OnLongPressListener onLongPressListener;
    private OnLongPressEventListener onLongPressEventListener;
    private OnDoubleTapListener onDoubleTapListener;
    private OnSingleTapListener onSingleTapListener;

    public void dispatchKeyEvent(KeyEvent event) {
        switch (event.getAction()) {
            case KeyEvent.ACTION_DOWN:
                onKeyDown(event);
                break;
            case KeyEvent.ACTION_UP:
                onKeyUp(event);
                break;
        }
    }

    private void onKeyUp(KeyEvent event) {
        // An up event with no action in progress, such as one after a gesture has already
        // finished, is dropped.
        if (!doingAction) return;
        if (notCurrAction(event)) return;
        // A release after the 600 ms mark ends the long press and is delivered as its last
        // long-press event.
        if (longPressCdFinish) {
            finishAction();
            onLongPress(event);
            return;
        }
        // 没有双击的监听或已经过了双击“冷却”就能触发单击事件
        firstUpEvent = event;
        // With double tap enabled and the window still open, the single tap waits for the
        // doubleTapCd runnable.
        if (!enableDoubleTap || doubleCdFinish) onSingleTap(event);
    }

    private void onKeyDown(KeyEvent event) {
        if (doingAction) {
            if (notCurrAction(event)) return;
            downEvents.add(event);
            if (longPressCdFinish) {
                // Repeated downs after the long-press mark are each reported as long-press events.
                onLongPress(event);
            } else if (firstUpEvent != null) {
                // 已有第一次抬起事件，本次按下即构成双击
                onDoubleTap(event);
            }
        } else {
            // 新按键操作
            doingAction = true;
            // Clears the previous action's events and records which key and device this action
            // follows.
            startAction(event);
            downEvents.add(event);
            // 如果不需要长按和双击监听就直接触发单击事件
            if (!enableLongPress && !enableDoubleTap) {
                onSingleTap(event);
            }
            // 否则启动双击和长按“冷却”
            else {
                startDoubleTapCd();
                startLongPressCd();
            }
        }
    }

    private void startLongPressCd() {
        if (!enableLongPress) return;
        longPressCdFinish = false;
        // Reset at the start of each action, so the next hold notifies the start listener again.
        firstEventAfterLPCdFinish = true;
        handler.postDelayed(longPressCd, LONG_PRESS_MIN_INTERVAL);
    }

    private void startDoubleTapCd() {
        if (!enableDoubleTap) return;
        doubleCdFinish = false;
        handler.postDelayed(doubleTapCd, DOUBLE_CLICK_MIN_INTERVAL);
    }

    private void onLongPress(KeyEvent event) {
        LogHelper.myInfoLog(LOG_TAG, "onLongPress");
        if (onLongPressListener != null && firstEventAfterLPCdFinish) {
            firstEventAfterLPCdFinish = false;
            // Passes the first down of the hold, not the current event.
            onLongPressListener.onLongPress(downEvents.get(0));
        }
        if (onLongPressEventListener != null)
            onLongPressEventListener.onLongPressEvent(event);
    }

    private void onDoubleTap(KeyEvent event) {
        LogHelper.myInfoLog(LOG_TAG, "onDoubleTap");
        // Finishing first cancels both timers, so no pending single tap can fire after the double
        // tap.
        finishAction();
        if (onDoubleTapListener != null) {
            onDoubleTapListener.onDoubleTap(downEvents.get(0), firstUpEvent, event);
        }
    }

    private void onSingleTap(KeyEvent event) {
        LogHelper.myInfoLog(LOG_TAG, "onSingleTap");
        finishAction();
        if (onSingleTapListener != null) {
            onSingleTapListener.onSingleTag(downEvents.get(0), event);
        }
    }

    private void startAction(KeyEvent event) {
        downEvents.clear();
        firstUpEvent = null;
        currKeyCode = event.getKeyCode();
        currDeviceId = event.getDeviceId();
    }

    private void finishAction() {
        doingAction = false;
        LogHelper.myInfoLog(LOG_TAG, "ctrl doingAction finish");
        handler.removeCallbacks(doubleTapCd);
        handler.removeCallbacks(longPressCd);
    }

    private boolean notCurrAction(KeyEvent event) {
        // True for events from a device or key code other than the ones that started the action.
        return currDeviceId != event.getDeviceId() || currKeyCode != event.getKeyCode();
    }

    public void setOnSingleTapListener(OnSingleTapListener onSingleTapListener) {
        this.onSingleTapListener = onSingleTapListener;
    }

    /**
     * 用setOnDoubleTapListener(null)关闭双击事件监听
     */
    public void setOnDoubleTapListener(OnDoubleTapListener onDoubleTapListener) {
        this.onDoubleTapListener = onDoubleTapListener;
        // Setting a listener also sets the enable flag; setEnableDoubleTap can later change the
        // flag without touching the listener.
        enableDoubleTap = this.onDoubleTapListener != null;
    }

    public void setOnLongPressListener(OnLongPressListener onLongPressListener) {
        this.onLongPressListener = onLongPressListener;
        // Long press stays enabled while either of its two listeners is set.
        enableLongPress = this.onLongPressListener != null || this.onLongPressEventListener != null;
    }

    public void setOnLongPressEventListener(OnLongPressEventListener onLongPressEventListener) {
        this.onLongPressEventListener = onLongPressEventListener;
        enableLongPress = this.onLongPressEventListener != null || this.onLongPressListener != null;
    }

    public boolean isEnableDoubleTap() {
        return enableDoubleTap;
    }

    public void setEnableDoubleTap(boolean enableDoubleTap) {
        this.enableDoubleTap = enableDoubleTap;
    }

    public boolean isEnableLongPress() {
        return enableLongPress;
    }

    public void setEnableLongPress(boolean enableLongPress) {
        this.enableLongPress = enableLongPress;
    }

    public interface OnSingleTapListener {
        void onSingleTag(KeyEvent actionDown, KeyEvent actionUp);
    }

    public interface OnDoubleTapListener {
        void onDoubleTap(KeyEvent firstActionDown, KeyEvent firstActionUp, KeyEvent secondActionDown);
    }

    public interface OnLongPressListener {
        void onLongPress(KeyEvent firstActionDown);
    }

    public interface OnLongPressEventListener {
        void onLongPressEvent(KeyEvent event);
    }

}
