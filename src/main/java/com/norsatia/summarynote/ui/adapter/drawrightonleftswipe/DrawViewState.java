/*
 * Reveal state of the swipe button area: hidden, partly shown or fully shown.
 */
package com.norsatia.summarynote.ui.adapter.drawrightonleftswipe;

public enum DrawViewState {

    GONE, PART_VISIBLE, VISIBLE,
}
