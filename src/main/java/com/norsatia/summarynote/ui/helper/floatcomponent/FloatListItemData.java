/*
 * Contract for list entries that expose a numeric id and text content.
 */
package com.norsatia.summarynote.ui.helper.floatcomponent;

public interface FloatListItemData {
    long getId();

    String getDataContent();
}
