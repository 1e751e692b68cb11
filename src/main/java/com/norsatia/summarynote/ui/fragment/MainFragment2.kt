/*
 * Base for the main screen's page fragments that turns a named remote action and an optional
 * parameter map into navigation: it switches tabs on the host MainActivity2, launches activities
 * with the map copied into extras, or opens a dialog. The delete-account and become-VIP actions
 * need text from the view model. If that text has not loaded yet, the request is kept in a flag
 * and a wait toast is shown. The LiveData observers registered in onViewCreated then complete the
 * request when the value arrives.
 */
package com.norsatia.summarynote.ui.fragment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import com.norsatia.summarynote.R
import com.norsatia.summarynote.helper.RemoteOperator
import com.norsatia.summarynote.helper.StringHelper
import com.norsatia.summarynote.helper.UIHelper
import com.norsatia.summarynote.ui.activity.BindActivity2
import com.norsatia.summarynote.ui.activity.CompareActivity
import com.norsatia.summarynote.ui.activity.ConnectBtActivity
import com.norsatia.summarynote.ui.activity.DelAccountActivity
import com.norsatia.summarynote.ui.activity.FalseOriginalActivity
import com.norsatia.summarynote.ui.activity.LoginActivity
import com.norsatia.summarynote.ui.activity.MainActivity2
import com.norsatia.summarynote.ui.activity.OutSideFileActivity
import com.norsatia.summarynote.ui.activity.ReplacePhoneActivity
import com.norsatia.summarynote.ui.activity.SignUpResetPwdActivity
import com.norsatia.summarynote.ui.activity.StartActivity
import com.norsatia.summarynote.ui.activity.TextCensorActivity
import com.norsatia.summarynote.ui.activity.ToTextArticleActivity
import com.norsatia.summarynote.ui.activity.ToTextTasksActivity
import com.norsatia.summarynote.ui.activity.WebActivity
import com.norsatia.summarynote.ui.activity.WithdrawActivity
import com.norsatia.summarynote.view.activity.ImgToTextActivity
import com.norsatia.summarynote.viewmodel.MainFragmentViewModel
import com.norsatia.summarynote.wxapi.WXPayEntryActivity

abstract class MainFragment2<VM : MainFragmentViewModel> : ViewModelFragment2<VM>() {

    /**
     * True while a delete-account request is waiting for delAccountTips; it is cleared once
     * toDelAccount succeeds.
     */
    private var isToDelAccount: Boolean = false

    private var delAccountTips: String? = null
    private var vipTips: String? = null
    private var becomeVipExplain: String? = null
    /**
     * True while a become-VIP dialog request is waiting for vipTips; it is cleared once the dialog
     * has been shown.
     */
    private var isShowBecomeVipDialog: Boolean = false

    /**
     * Set only when the host is a MainActivity2, otherwise null, so the tab-switching actions
     * below quietly do nothing in other hosts.
     */
    protected var mainActivity: MainActivity2? = null
        private set

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is MainActivity2) {
            mainActivity = context as MainActivity2?
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each value is cached, and a pending request is retried; the flag drops to false as soon
        // as the retry succeeds, so the dialog is shown once per request. Observing through
        // viewLifecycleOwner stops delivery when the view is destroyed.
        myViewModel?.vipTips?.observe(viewLifecycleOwner) {
            vipTips = it
            if (isShowBecomeVipDialog) {
                isShowBecomeVipDialog = !showBecomeVipDialog()
            }
        }
        // Same deferred pattern as above, here for the delete-account screen.
        myViewModel?.delAccountTips?.observe(viewLifecycleOwner) {
            delAccountTips = it
            if (isToDelAccount) {
                isToDelAccount = !toDelAccount()
            }
        }
    }

    protected abstract fun getUMPagerName(): String

    /**
     * url and text are read with safe casts, so a missing or non-String value becomes null. An
     * action not matched by the when does nothing.
     */
    open fun doRemoteAction(action: String, bundleMap: Map<String, Any>?) {
        val url = bundleMap?.get("url") as? String
        val text = bundleMap?.get("text") as? String
        when (action) {
            "to_home" -> mainActivity?.toHome()
            "to_news" -> mainActivity?.toHot()
            "to_explore" -> mainActivity?.toExplore()
            "to_profile" -> mainActivity?.toProfile()
            "to_start" -> startActivity(bundleMap, StartActivity::class.java)
            "to_login" -> LoginActivity.start(requireContext(), bundleMap?.let { mapToBundle(it) })
            "to_profit_info" -> mainActivity?.toProfile()
            "to_sign_up" -> SignUpResetPwdActivity.startSignUp(
                requireContext(),
                bundleMap?.let { mapToBundle(it) })
            "to_reset_pwd" -> SignUpResetPwdActivity.startResetPwd(
                requireContext(),
                bundleMap?.let { mapToBundle(it) })
            "to_bind" -> BindActivity2.start(requireContext(), bundleMap?.let { mapToBundle(it) })
            "to_del_account" -> {
                // toDelAccount returns true when it started the screen, so the flag stays true,
                // and the toast is shown, only when the tips are not loaded yet.
                isToDelAccount = !toDelAccount()
                if (isToDelAccount) {
                    UIHelper.showToast(requireContext(), R.string.wait_for_load_data)
                }
            }
            "to_user_agreement" -> startActivity(bundleMap, WebActivity::class.java)
            "to_privacy_agreement" -> WebActivity.startForPrivacyAgreement(
                requireContext(),
                bundleMap?.let { mapToBundle(it) })
            "to_vip_agreement" -> WebActivity.startForVipAgreement(
                requireContext(),
                bundleMap?.let { mapToBundle(it) })
            "to_false_origin" -> startActivity(bundleMap, FalseOriginalActivity::class.java)
            "to_pay" -> WXPayEntryActivity.start(requireContext(), bundleMap?.let { mapToBundle(it) })
            "show_become_vip_dialog" -> {
                // Stored before the attempt so that a dialog shown later by the vipTips observer
                // uses the same explanation.
                this.becomeVipExplain = text
                isShowBecomeVipDialog = !showBecomeVipDialog()
                if (isShowBecomeVipDialog) {
                    UIHelper.showToast(requireContext(), R.string.wait_for_load_data)
                }
            }
            "to_withdraw" -> startActivity(bundleMap, WithdrawActivity::class.java)
            "to_to_text_article" -> ToTextArticleActivity.start(requireContext(), text)
            "to_replace_phone" -> startActivity(bundleMap, ReplacePhoneActivity::class.java)
            // -1 when the map carries no theme id
            "to_edit_theme" -> mainActivity?.toEditThemeActivity(
                bundleMap?.let { RemoteOperator.getThemeId(it) } ?: -1L
            )
            "to_compare" -> startActivity(bundleMap, CompareActivity::class.java)
            "to_img_to_text" -> startActivity(bundleMap, ImgToTextActivity::class.java)
            "to_to_text_tasks" -> startActivity(bundleMap, ToTextTasksActivity::class.java)
            "to_outside" -> {
                // Without a resolvable file uri the action is ignored.
                val uri = bundleMap?.let { RemoteOperator.getFileUri(it) }
                if (uri != null) {
                    OutSideFileActivity.start(requireContext(), uri)
                }
            }
            "to_extract_text" -> mainActivity?.docToText()
            "to_text_censor" -> startActivity(bundleMap, TextCensorActivity::class.java)
            "to_connect_bt" -> startActivity(bundleMap, ConnectBtActivity::class.java)
            "to_web" -> if (url != null) {
                WebActivity.start(requireContext(), url)
            }
        }

    }

    /**
     * Overloads Fragment.startActivity: it builds an explicit intent for clazz and adds the map as
     * extras only when a map is given.
     */
    private fun startActivity(bundleMap: Map<String, Any>?, clazz: Class<out Any>) {
        val intent = Intent(requireContext(), clazz)
        bundleMap?.let { intent.putExtras(mapToBundle(it)) }
        startActivity(intent)
    }

    /**
     * Each entry goes through bundleOf, which picks the Bundle put method from the value's runtime
     * type; for example {"id": 5L, "title": "a"} yields a long extra and a string extra. A value
     * type that bundleOf cannot store makes it throw IllegalArgumentException.
     */
    private fun mapToBundle(bundleMap: Map<String, Any>): Bundle {
        val bundle = Bundle()
        bundleMap.forEach { (key, value) ->
            bundle.putAll(bundleOf(key to value))
        }
        return bundle
    }

    /**
     * Returns false without showing anything while vipTips is unloaded; becomeVipExplain may still
     * be null when the message is built.
     */
    private fun showBecomeVipDialog(): Boolean {
        if (vipTips == null) return false
        UIHelper.getInviteFriendsDialogBuilder(requireContext())
            .setMessage(StringHelper.getLimitAndBecomeVipTips(vipTips, becomeVipExplain))
            .show()
        return true
    }

    /**
     * Returns false while delAccountTips is unloaded, so the caller can keep the request pending.
     */
    private fun toDelAccount(): Boolean {
        if (delAccountTips == null) return false
        DelAccountActivity.start(requireContext(), delAccountTips!!)
        return true
    }
}
