/*
 * Contract for views that can be rotated by a given integer angle.
 */
package com.norsatia.summarynote.ui.helper;

public interface RotateFloatView {

    void rotate(int angle);

}
