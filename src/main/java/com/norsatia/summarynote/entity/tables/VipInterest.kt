/*
 * Describes one VIP benefit item as immutable constructor properties that Gson reads from
 * snake_case keys through SerializedName. Every property except id is nullable, so a missing key
 * leaves it null. textStyle is lint-checked against the companion's STYLE_ constants, and
 * actionOnClick carries the Transit marker.
 */
package com.norsatia.summarynote.entity.tables

import android.graphics.RectF

import com.google.gson.annotations.SerializedName
import com.norsatia.summarynote.entity.annotation.TextStyle
import com.norsatia.summarynote.entity.annotation.Transit

/**
 * Gson fills itemPadding's left, top, right and bottom from a JSON object, and bundleMap values
 * arrive as untyped Any, with JSON numbers as Double.
 */
class VipInterest(
        val id: Int,
        @SerializedName(value = "icon_url") val iconUrl: String?,
        val text: String?,
        @SerializedName(value = "text_style") @Suppress("RedundantSuppression") @TextStyle val textStyle: String?,
        @SerializedName(value = "bg_url") val bgUrl: String?,
        @SerializedName(value = "icon_bg_url") val iconBgUrl: String?,
        @SerializedName(value = "icon_size") val iconSize: Float?,
        @SerializedName(value = "item_padding") val itemPadding: RectF?,
        val interval: Float?,
        @SerializedName(value = "action_on_click") @Suppress("RedundantSuppression") @Transit val actionOnClick: String?,
        @SerializedName(value = "bundle_map") val bundleMap: Map<String, Any>?,
        @SerializedName(value = "is_default") val isDefault: Boolean?,
) {

    /**
     * These are the values the TextStyle StringDef allows, but Gson accepts any text_style string.
     */
    companion object {

        const val STYLE_DEFAULT = "default"
        const val STYLE_SERIF = "serif"
        const val STYLE_SANS_SERIF = "sans-serif"
        const val STYLE_MONOSPACE = "monospace"
        /**
         * The wire value is "bold", not "default-bold".
         */
        const val STYLE_DEFAULT_BOLD = "bold"
    }
}
