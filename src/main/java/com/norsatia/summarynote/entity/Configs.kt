/*
 * Holds a flat set of mutable configuration values, most of them nullable and defaulting to null
 * so that an unset value stays distinguishable from a real one. The companion supplies the
 * non-null defaults, the -1 constants whose names mark a value as unlimited, and the string
 * constants for feature and image-to-text type names. The nested class and the two annotations are
 * simple supporting declarations.
 */
package com.norsatia.summarynote.entity

import com.norsatia.summarynote.entity.tables.Discount
import com.norsatia.summarynote.entity.tables.VipInterest
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

/**
 * Only four parameters take their defaults from the companion: isRewritingEnd (true),
 * vipInterestsColCount (3), imgToTextMaxSizeKIB (-1) and, indirectly, none of the other numbers.
 */
class Configs(
    var vipTips: String? = null,
    var discounts: List<Discount>? = null,
    var payPkgs: List<PayPackage>? = null,
    var vipTipsTitle: String? = null,
    var tAndSLimit: TAndSLimit? = null,
    var censorTextMaxLen: Int = 0,
    var originMaxTextLen: Int = 0,
    var originInputHint: String? = null,
    var versionInfo: VersionInfo? = null,
    var customerService: CustomerService? = null,
    var invitedCodeTips: String? = null,
    var distDesc: String? = null,
    var distImage: String? = null,
    var distWebPage: String? = null,
    var payWay: PayWay? = null,
    var btControllerUrl: String? = null,
    var toTextTips: String? = null,
    var delAccountTips: String? = null,
    var rewritingTips: String? = null,
    var isRewritingEnd: Boolean = DEFAULT_IS_REWRITING_END,
    var rewritingEndWarn: String? = null,
    var vipInterestsColCount: Int = DEFAULT_INTERESTS_COL_COUNT,
    var vipInterests: MutableList<VipInterest>? = null,
    var toTextLangTypes: MutableMap<String, String>? = null,
    var toTextLangTips: String? = null,
    var imgToTextTypes: MutableMap<String, String>? = null,
    var imgToTextTypeTips: MutableMap<String, String>? = null,
    var imgToTextMimeTypes: Map<String, ArrayList<String>>? = null,
    var imgToTextLangTypes: MutableMap<String, ImgToTextLangTypesInfo>? = null,
    var imgToTextIsUseUrl: Boolean = false,  // Use image url.
    var imgToTextMaxSizeKIB: Int = IMG_TO_TEXT_NOT_LIMIT_SIZE,
    var needVip: MutableMap<String, Boolean>? = null,
    var wxInfo: WxInfo? = null,
    var maxFloatPlayDurationS: Int? = null,
    var floatPlayTrialDurationS: Int? = null,
    var useThirdCameraTip: String? = null
) {

    // Each NOT_LIMIT constant is -1, a value that real sizes, lengths or durations cannot take.
    companion object {
        const val DEFAULT_INTERESTS_COL_COUNT = 3
        const val DEFAULT_IS_REWRITING_END = true
        const val CENSOR_TEXT_NOT_LIMIT = -1
        const val ORIGIN_TEXT_NOT_LIMIT = -1
        const val FLOAT_PLAY_TRIAL_DURATIONS_NOT_LIMIT = -1
        const val MAX_FLOAT_PLAY_DURATION_S_NOT_LIMIT = -1
        const val IMG_TO_TEXT_NOT_LIMIT_SIZE = -1

        const val FEATURE_SENSITIVE_WORD = "sensitiveWord"
        const val FEATURE_REWRITING = "rewriting"
        const val FEATURE_COMPARE = "compare"
        const val FEATURE_IMG_TO_TEXT = "imgToText"
        const val FEATURE_MEDIA_TO_TEXT = "mediaToText"
        const val FEATURE_DOC_TO_TEXT = "docToText"

        const val IMG_TO_TEXT_TYPE_PRINT_WRITING = "printWriting"
        const val IMG_TO_TEXT_TYPE_HAND_WRITING = "handWriting"
    }

    // Both properties lack defaults, so every construction must pass a map and a tip string, each
    // possibly null.
    class ImgToTextLangTypesInfo(
        var types: MutableMap<String, String>?,
        var tips: String?
    )

    // SOURCE retention means the compiler discards this marker, so it never reaches class files or
    // reflection.
    @Retention(AnnotationRetention.SOURCE)
    annotation class Feature

    // Like Feature, this has no parameters and is kept only in source.
    @Retention(AnnotationRetention.SOURCE)
    annotation class ImgToTextType
}
