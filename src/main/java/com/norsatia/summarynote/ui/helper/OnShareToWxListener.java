/*
 * Receives the chosen share item and is told when the selector is dismissed.
 */
package com.norsatia.summarynote.ui.helper;

public interface OnShareToWxListener {

    void toShare(ShareItemEntity shareItem);

    void onDismiss();

}
