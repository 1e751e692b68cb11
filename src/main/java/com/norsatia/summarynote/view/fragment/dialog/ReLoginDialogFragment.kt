/*
 * Material dialog that cannot be cancelled, with three buttons. Log in again opens LoginActivity,
 * reset password goes through SignUpResetPwdActivity.startResetPwd, and cancel only closes the
 * dialog.
 */
package com.norsatia.summarynote.view.fragment.dialog

import android.app.Dialog
import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.DialogFragment

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.norsatia.summarynote.R
import com.norsatia.summarynote.ui.activity.LoginActivity
import com.norsatia.summarynote.ui.activity.SignUpResetPwdActivity

/**
 * 登录失效时的弹框：重新登录、重置密码或取消
 */
class ReLoginDialogFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Back presses and outside taps don't close the dialog, so the user has to pick one of the
        // three buttons.
        isCancelable = false
        val context = requireContext()
        return MaterialAlertDialogBuilder(context)
            .setTitle(R.string.login_again_)
            .setMessage(R.string.login_for_token_invalid)
            .setPositiveButton(R.string.login_again) { dialog, _ ->
                dialog.dismiss()
                // Each button dismisses first. The activity is then started from the context taken
                // when the dialog was built.
                context.startActivity(Intent(context, LoginActivity::class.java))
            }
            .setNeutralButton(R.string.reset_password) { dialog, _ ->
                dialog.dismiss()
                SignUpResetPwdActivity.startResetPwd(context)
            }
            .setNegativeButton(R.string.cancel) { dialog, _ -> dialog.dismiss() }
            .create()
    }
}
