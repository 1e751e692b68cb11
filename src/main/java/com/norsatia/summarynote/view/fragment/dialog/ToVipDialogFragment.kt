/*
 * Takes the shared invite-friends dialog builder from UIHelper and sets its message to the given
 * text, which may be null.
 */
package com.norsatia.summarynote.view.fragment.dialog

import android.app.Dialog
import android.os.Bundle

import androidx.fragment.app.DialogFragment

import com.norsatia.summarynote.helper.UIHelper

/**
 * 提示开通VIP（或邀请好友）的弹框
 * @param message 提示内容
 */
class ToVipDialogFragment(private val message: CharSequence?) : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return UIHelper.getInviteFriendsDialogBuilder(requireContext())
            .setMessage(message)
            .create()
    }
}
