/*
 * For lint, restricts annotated strings to the five text-style constants in VipInterest's
 * companion; it is source-only, so nothing of it reaches runtime.
 */
package com.norsatia.summarynote.entity.annotation

import androidx.annotation.StringDef

import com.norsatia.summarynote.entity.tables.VipInterest

@Retention(AnnotationRetention.SOURCE)
@StringDef(
    VipInterest.STYLE_DEFAULT,
    VipInterest.STYLE_SERIF,
    VipInterest.STYLE_SANS_SERIF,
    VipInterest.STYLE_MONOSPACE,
    VipInterest.STYLE_DEFAULT_BOLD
)
annotation class TextStyle
