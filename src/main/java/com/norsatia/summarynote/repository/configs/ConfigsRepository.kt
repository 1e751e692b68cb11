/*
 * Holds one field object per configuration entry, each tied to the shared SharedPreferences and
 * its own key, and exposes each field's observable object as a public property. loadConfigs hands
 * a newly received Configs to every field in the fields array so each can take its value from it.
 * The string fields also write that value back under their key, and they start from whatever was
 * saved there. Kotlin initializes properties from top to bottom, so the field objects must be
 * declared before fields and before the exposed properties that read them.
 */
package com.norsatia.summarynote.repository.configs

import android.content.SharedPreferences

import androidx.lifecycle.LiveData

import com.norsatia.summarynote.entity.Configs
import com.norsatia.summarynote.entity.CustomerService
import com.norsatia.summarynote.entity.PayWay
import com.norsatia.summarynote.entity.TAndSLimit
import com.norsatia.summarynote.entity.VersionInfo
import com.norsatia.summarynote.entity.WxInfo
import com.norsatia.summarynote.repository.BaseRepository2

class ConfigsRepository(
    sp: SharedPreferences,
) : BaseRepository2() {
    /**
     * Preference key names. String fields read their starting value from these exact strings and
     * save under them, so renaming a key leaves the value stored under the old name unread until
     * the next loadConfigs. Each key must also stay unique, because two fields on one key would
     * overwrite each other's saved value.
     */
    companion object {
        private const val VIP_TIPS_TITLE = "com.summarynote.sp_key.vip_tips_title"
        private const val VIP_TIPS = "com.summarynote.sp_key.vip_tips"
        private const val ENTER_CODE_TIPS = "com.summarynote.sp_key.enter_code_tips"
        private const val VIP_LIMIT_CONFIG = "com.summarynote.sp_key.vip_limit_config"
        private const val VERSION_INFO = "com.summarynote.sp_name.version_info"
        private const val CUSTOMER_SERVICE = "com.summarynote.sp_key.customer_service"

        /**
         * These three keys use a different prefix from the rest. Keys are matched only by exact
         * string, so the prefix must be kept as written for stored values to be found.
         */
        private const val ORIGIN_INPUT_HINT = "com.summary.sp_key.origin_input_hit"
        private const val ORIGIN_TEXT_MAX_LEN =
            "com.summary.sp_key.origin_text_max_len"
        private const val CENSOR_TEXT_MAX_LEN =
            "com.summary.sp_key.censor_text_max_len"
        private const val DISTRIBUTION_DESC = "com.summarynote_sp_key.dist_desc"
        private const val DISTRIBUTION_WEB_PAGE = "com.summarynote_sp_key.web_page"
        private const val DISTRIBUTION_IMAGE = "com.summarynote_sp_key.image"
        private const val PAY_WAY = "com.summarynote_sp_key.pay_way"
        private const val WX_INFO = "com.summarynote_sp_key.wx_info"
        private const val CONTROLLER_URL = "com.summarynote_sp_key.controller_url"

        private const val TO_TEXT_TIPS = "com.summarynote_sp_key.to_text_tips"
        private const val DEL_ACCOUNT_TIPS = "com.summarynote_sp_key.del_account_tips"
        private const val REWRITING_END_WARN =
            "com.summarynote_sp_key.rewriting_end_warn"
        private const val REWRITING_END_TIPS =
            "com.summarynote_sp_key.rewriting_end_tips"
        private const val IS_REWRITING_END = "com.summarynote_sp_key.is_rewriting_end"
        private const val VIP_INTERESTS_COL_COUNT =
            "com.summarynote_sp_key.vip_interests_col_count"

        private const val TO_TEXT_LANG_TYPES =
            "com.summarynote_sp_key.to_text_lang_types"
        private const val TO_TEXT_LANG_TIPS =
            "com.summarynote_sp_key.to_text_lang_tips"

        private const val IMG_TO_TEXT_TYPES =
            "com.summarynote_sp_key.img_to_text_actions"
        private const val IMG_TO_TEXT_TYPE_TIPS =
            "com.summarynote_sp_key.img_to_text_tips"
        private const val IMG_TO_TEXT_MIME_TYPES =
            "com.summarynote_sp_key.img_to_text_mine_types"
        private const val IMG_TO_TEXT_LANG_TYPES =
            "com.summarynote_sp_key.img_to_text_lang_types"
        private const val IMG_TO_TEXT_IS_USE_URL =
            "com.summarynote_sp_key.img_to_text_is_use_url"
        private const val IMG_TO_TEXT_MAX_SIZE_KIB =
            "com.summarynote_sp_key.img_to_text_max_size_kib"

        private const val NEED_VIP = "com.summarynote_sp_key.need_vip"

        private const val MAX_FLOAT_PLAY_DURATION_S = "com.summarynote_sp_key.max_float_play_duration_s"
        private const val FLOAT_PLAY_TRIAL_DURATIONS = "com.summarynote_sp_key.float_play_trial_durations"
        private const val USE_THIRD_CAMERA_TIP = "com.summarynote_sp_key.use_third_camera_tip"
    }

    /**
     * Each field pairs the shared preferences with one key. Property names do not always match
     * their key: the rewriting max length and input hint fields use the ORIGIN_ keys, and the
     * rewriting tips and warn fields use the REWRITING_END_ keys.
     */
    private val vipTipsTitleField = VipTipsTitleField(sp, VIP_TIPS_TITLE)
    private val vipTipsField = VipTipsField(sp, VIP_TIPS)
    private val invitedCodeTipsField = InvitedCodeTipsField(sp, ENTER_CODE_TIPS)
    private val tAndSLimitField = TAndSLimitField(sp, VIP_LIMIT_CONFIG)
    private val censorMaxLenField = CensorMaxLenField(sp, CENSOR_TEXT_MAX_LEN, -1)
    private val rewritingMaxLenField = RewritingMaxLenField(sp, ORIGIN_TEXT_MAX_LEN, -1)
    private val rewritingInputHintField = RewritingInputHintField(sp, ORIGIN_INPUT_HINT)
    private val versionInfoField = VersionInfoField(sp, VERSION_INFO)
    private val customerServiceField = CustomerServiceField(sp, CUSTOMER_SERVICE)
    private val distributionDescField = DistributionDescField(sp, DISTRIBUTION_DESC)
    private val distributionImgField = DistributionImgField(sp, DISTRIBUTION_IMAGE)
    private val distributionWebPageField = DistributionWebPageField(sp, DISTRIBUTION_WEB_PAGE)
    private val payWayField = PayWayField(sp, PAY_WAY)
    private val controllerUrlField = ControllerUrlField(sp, CONTROLLER_URL)

    private val toTextTipsField = ToTextTipsField(sp, TO_TEXT_TIPS)
    private val delAccountTipsField = DelAccountTipsField(sp, DEL_ACCOUNT_TIPS)
    private val rewritingTipsField = RewritingTipsField(sp, REWRITING_END_TIPS)
    private val rewritingWarnField = RewritingWarnField(sp, REWRITING_END_WARN)
    private val isRewritingEndField = IsRewritingEndField(sp, IS_REWRITING_END, true)
    private val vipInterestsColCountField =
        VipInterestsColCountField(sp, VIP_INTERESTS_COL_COUNT, 3)

    private val toTextLangTypesField = ToTextLangTypesField(sp, TO_TEXT_LANG_TYPES)
    private val toTextLangTipsField = ToTextLangTipsField(sp, TO_TEXT_LANG_TIPS)

    private val imgToTextTypesField = ImgToTextTypesField(sp, IMG_TO_TEXT_TYPES)
    private val imgToTextTypeTipsField = ImgToTextTypeTipsField(sp, IMG_TO_TEXT_TYPE_TIPS)
    private val imgToTextMimeTypesField = ImgToTextMimeTypesField(sp, IMG_TO_TEXT_MIME_TYPES)
    private val imgToTextLangTypesField = ImgToTextLangTypesField(sp, IMG_TO_TEXT_LANG_TYPES)
    private val imgToTextIsUseUrlField = ImgToTextIsUseUrlField(sp, IMG_TO_TEXT_IS_USE_URL)
    private val imgToTextMaxSizeKIBField = ImgToTextMaxSizeKIBField(sp, IMG_TO_TEXT_MAX_SIZE_KIB)

    private val needVipField = NeedVipField(sp, NEED_VIP)

    private val wxInfoField = WxInfoField(sp, WX_INFO)

    /**
     * These three are var, but fields and the exposed properties below capture the instance
     * present at construction. Assigning a new field object later would not change what
     * loadConfigs updates or what observers of those properties see.
     */
    private var maxFloatPlayDurationSField =
        MaxFloatPlayDurationSField(sp, MAX_FLOAT_PLAY_DURATION_S)
    private var floatPlayTrialDurationSField = FloatPlayTrialDurationSField(sp, FLOAT_PLAY_TRIAL_DURATIONS)
    private var useThirdCameraTipField =
        UseThirdCameraTipField(sp, USE_THIRD_CAMERA_TIP)

    /**
     * All 33 field objects declared above appear here, in an order unrelated to their declaration.
     * A new field must be added here too, or loadConfigs will never hand it a Configs. This array
     * must stay below every field declaration, because an entry read before its property is
     * initialized would be null.
     */
    private val fields = arrayOf(
        needVipField,
        imgToTextMaxSizeKIBField,
        imgToTextIsUseUrlField,
        toTextLangTipsField,
        toTextLangTypesField,
        vipInterestsColCountField,
        isRewritingEndField,
        rewritingWarnField,
        rewritingTipsField,
        delAccountTipsField,
        toTextTipsField,
        controllerUrlField,
        payWayField,
        distributionWebPageField,
        distributionImgField,
        distributionDescField,
        customerServiceField,
        versionInfoField,
        rewritingInputHintField,
        rewritingMaxLenField,
        vipTipsTitleField,
        vipTipsField,
        invitedCodeTipsField,
        tAndSLimitField,
        censorMaxLenField,
        imgToTextTypesField,
        imgToTextTypeTipsField,
        imgToTextMimeTypesField,
        imgToTextLangTypesField,
        wxInfoField,
        maxFloatPlayDurationSField,
        floatPlayTrialDurationSField,
        useThirdCameraTipField,
    )

    /**
     * Passes the same Configs to every field in array order. For the string fields this writes
     * each extracted value to preferences through apply, which queues the write and returns
     * without waiting for it to finish.
     */
    fun loadConfigs(configs: Configs) {
        fields.forEach { field -> field.loadConfigs(configs) }
    }

    /**
     * Public views of each field's observable object, taken once at construction through
     * getLiveDataObj. Several are published under names other than their field's: originInputHint
     * and originMaxLen come from the rewriting fields, and distDisc comes from the distribution
     * description field.
     */
    val needVip = needVipField.getLiveDataObj()
    val imgToTextMaxSizeKIB = imgToTextMaxSizeKIBField.getLiveDataObj()
    val imgToTextIsUseUrl = imgToTextIsUseUrlField.getLiveDataObj()
    val imgToTextTypes = imgToTextTypesField.getLiveDataObj()
    /**
     * imgToTextTypeTips, imgToTextMimeTypes, imgToTextLangTypes and useThirdCameraTip are declared
     * var rather than val, so any code holding the repository can reassign them. Observers
     * attached before such a reassignment keep the original object.
     */
    var imgToTextTypeTips = imgToTextTypeTipsField.getLiveDataObj()
    var imgToTextMimeTypes = imgToTextMimeTypesField.getLiveDataObj()
    var imgToTextLangTypes = imgToTextLangTypesField.getLiveDataObj()
    val toTextLangTips = toTextLangTipsField.getLiveDataObj()
    val toTextLangTypes = toTextLangTypesField.getLiveDataObj()

    val vipInterestsColCount = vipInterestsColCountField.getLiveDataObj()
    val isRewritingEnd = isRewritingEndField.getLiveDataObj()
    val rewritingEndWarn = rewritingWarnField.getLiveDataObj()
    val rewritingTips = rewritingTipsField.getLiveDataObj()
    val delAccountTips = delAccountTipsField.getLiveDataObj()
    val toTextTips = toTextTipsField.getLiveDataObj()
    val controllerUrl = controllerUrlField.getLiveDataObj()
    val payWay = payWayField.getLiveDataObj()
    val distWebPage = distributionWebPageField.getLiveDataObj()
    val distImage = distributionImgField.getLiveDataObj()
    val distDisc = distributionDescField.getLiveDataObj()
    val customerService = customerServiceField.getLiveDataObj()
    val versionInfo = versionInfoField.getLiveDataObj()
    val originInputHint = rewritingInputHintField.getLiveDataObj()
    val originMaxLen = rewritingMaxLenField.getLiveDataObj()
    val censorMaxLen = censorMaxLenField.getLiveDataObj()
    val tAndSLimit = tAndSLimitField.getLiveDataObj()
    val invitedCodeTips = invitedCodeTipsField.getLiveDataObj()
    val vipTipsTitle = vipTipsTitleField.getLiveDataObj()
    val vipTips = vipTipsField.getLiveDataObj()
    val wxInfo = wxInfoField.getLiveDataObj()

    /**
     * The float-play and third-camera properties come from the var fields above and, like the
     * rest, must stay below their field declarations.
     */
    val maxFloatPlayDurationS = maxFloatPlayDurationSField.getLiveDataObj()
    val floatPlayTrialDurationS = floatPlayTrialDurationSField.getLiveDataObj()
    var useThirdCameraTip = useThirdCameraTipField.getLiveDataObj()
}
