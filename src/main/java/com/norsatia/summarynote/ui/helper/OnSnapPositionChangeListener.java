/*
 * Callback handing over the new position whenever a snap position changes.
 */
package com.norsatia.summarynote.ui.helper;

public interface OnSnapPositionChangeListener {
    void onSnapPositionChange(int newPosition);
}
