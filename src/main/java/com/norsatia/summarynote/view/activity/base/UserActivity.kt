/*
 * Base for activities backed by a UserViewModel. After the base onCreate, it observes the current
 * user and the VIP tips text and stores both. showToVipDialog needs the tips text. If the tips
 * have not arrived yet, it stores the message prefix and returns false. onVipTipsUpdate then shows
 * the pending dialog once the tips arrive. toLogin optionally shows a toast and then starts
 * LoginActivity.
 */
package com.norsatia.summarynote.view.activity.base

import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.core.text.HtmlCompat
import com.norsatia.summarynote.R
import com.norsatia.summarynote.entity.tables.User
import com.norsatia.summarynote.ui.activity.LoginActivity
import com.norsatia.summarynote.view.fragment.dialog.ToVipDialogFragment
import com.norsatia.summarynote.view.model.UserViewModel

/**
 * 用于获取user数据/弹出付费弹框 等功能的 activity
 */
abstract class UserActivity<VM: UserViewModel>: BaseActivity() {

    /**
     * 当前用户数据
     */
    protected var currUser: User? = null
    /**
     * This is read in onCreate right after the base setup, so it must be ready by then.
     */
    protected abstract val viewModel: VM

    protected var vipTips: String? = null
    /**
     * This becomes true on the first tips emission, even when that emission is null.
     */
    protected var vipTipsIsLoad:Boolean = false

    /**
     * 创建页面
     * @param savedInstanceState 界面状态，用于恢复Fragment等数据
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 观察user，并存储到 currUser 中
        viewModel.currUser.observe(this) { user ->
            onUserUpdate(user)
        }

        viewModel.vipTips.observe(this) { vipTips ->
            onVipTipsUpdate(vipTips)
        }
    }

    /**
     * Every emission replaces vipTips. A pending prefix is shown at most once and is then cleared.
     */
    protected open fun onVipTipsUpdate(vipTips: String?) {
        vipTipsIsLoad = true
        this.vipTips = vipTips
        vipMsgPrefix?.let {
            showToVipDialogNotCheck(it)
            vipMsgPrefix = null
        }
    }

    /**
     * Only the latest deferred prefix is kept. For example, two calls made before the tips load
     * produce a single dialog, using the second prefix.
     */
    private var vipMsgPrefix: String? = null

    /**
     * 用户信息数据更新后的回调
     */
    protected open fun onUserUpdate(user: User?) {
        currUser = user
    }

    protected open fun showToVipDialog(@StringRes msgPrefix: Int): Boolean {
        return showToVipDialog(getString(msgPrefix))
    }

    /**
     * 显示提示充值付费弹框
     * @param msgPrefix 弹框提示文字的前缀
     * @return 成功提示时返回true，否则返回false
     */
    protected open fun showToVipDialog(msgPrefix: String): Boolean {
        // A false return means the dialog was deferred, not dropped. It can still appear once the
        // tips load.
        if(!vipTipsIsLoad) {
            vipMsgPrefix = msgPrefix
            return false
        }

        showToVipDialogNotCheck(msgPrefix)
        return true
    }
    private fun showToVipDialogNotCheck(msgPrefix: String) {
        // 不检查 vipTips 是否已加载，直接显示弹框
        val text = msgPrefix + System.lineSeparator() + vipTips
        // The prefix and tips are joined by the platform line separator and then parsed as legacy
        // HTML, so markup in either part is rendered. The fragment tag is the same on every call.
        ToVipDialogFragment(HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_LEGACY))
            .show(supportFragmentManager, "toVipDialog")
    }

    /**
     * 跳转到登录页面
     * @param toastMsg 为空时不提示
     */
    protected open fun toLogin(toastMsg: CharSequence? = getString(R.string.login_for_not_login)) {
        // 输出提示
        toastMsg?.let {
            // Passing null skips the toast. If no argument is given, the not-logged-in message is
            // used.
            Toast.makeText(this, it, Toast.LENGTH_SHORT).show()
        }
        // 跳转登录页面
        startActivity(Intent(this, LoginActivity::class.java))
    }
}
