/*
 * Maps key events to float text player actions through a KeyEventDetector. A single tap calls the
 * play button handler, a double tap moves the float view to its next summary, and a long press
 * changes speed. A hold starts a speed move once, then each further event raises the speed bar by
 * one, and the release ends the move.
 */
package com.norsatia.summarynote.ui.helper;

import android.view.KeyEvent;

import com.norsatia.summarynote.ui.custom.FloatView;
import com.norsatia.summarynote.ui.helper.floatcomponent.FloatTextPlayer;

public class AbShutter3Controller implements Controller {

    private static final int INCREASE_IN_EACH_LONG_PRESS_EVENT = 1;
    private final FloatTextPlayer floatTextPlayer;
    private final KeyEventDetector keyEventDetector;
    private final FloatView floatView;

    public AbShutter3Controller(FloatView floatView) {
        this.floatView = floatView;
        this.floatTextPlayer = floatView.getFloatTextPlayer();
        this.keyEventDetector = new KeyEventDetector();
        // Because a double-tap listener is set, a single tap is reported only after the 500 ms
        // double-tap window closes.
        this.keyEventDetector.setOnSingleTapListener(this::onCtrSingleTag);
        this.keyEventDetector.setOnDoubleTapListener(this::onCtrlDoubleTap);
        this.keyEventDetector.setOnLongPressEventListener(this::onCtrlLongPressEvent);
        this.keyEventDetector.setOnLongPressListener(this::onCtrlLongPress);
    }

    @Override
    public void dispatchKeyEvent(KeyEvent event) {
        keyEventDetector.dispatchKeyEvent(event);
    }

    private void onCtrlLongPress(KeyEvent downEvent) {
        floatTextPlayer.startMoveSpeed();
    }

    private void onCtrlLongPressEvent(KeyEvent event) {
        int speedProgress = floatTextPlayer.getSpeedProgress() + INCREASE_IN_EACH_LONG_PRESS_EVENT;
        // Wraps past the end: progress 99 plus 1 is 100, and 100 % 100 moves the bar back to 0.
        floatTextPlayer.moveSpeedBarTo(speedProgress % 100);
        if (KeyEvent.ACTION_UP == event.getAction()) {
            floatTextPlayer.endMoveSpeed();
        }
    }

    private void onCtrSingleTag(KeyEvent downEvent, KeyEvent upEvent) {
        floatTextPlayer.onPlayBtnClick();
    }

    private void onCtrlDoubleTap(KeyEvent firstDown, KeyEvent firstUp, KeyEvent secondDown) {
        floatView.nextSummary();
    }

}
