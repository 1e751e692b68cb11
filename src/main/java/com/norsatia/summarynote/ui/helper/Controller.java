/*
 * Receives raw key events so an implementation can turn them into actions.
 */
package com.norsatia.summarynote.ui.helper;

import android.view.KeyEvent;

public interface Controller {

    void dispatchKeyEvent(KeyEvent event);

}
