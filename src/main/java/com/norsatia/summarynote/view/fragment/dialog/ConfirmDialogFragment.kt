/*
 * Builds a Material confirm dialog from the constructor's message and button text. The positive
 * button passes its dialog and button id to onPositive, and the cancel button only dismisses the
 * dialog.
 */
package com.norsatia.summarynote.view.fragment.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle

import androidx.fragment.app.DialogFragment

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.norsatia.summarynote.R

/**
 * 确认弹框：显示message，点击positiveText按钮时回调onPositive，另有取消按钮
 */
class ConfirmDialogFragment(
    private val message: CharSequence,
    private val positiveText: CharSequence,
    private val onPositive: (DialogInterface, Int) -> Unit
) : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return MaterialAlertDialogBuilder(requireContext())
            .setMessage(message)
            .setPositiveButton(positiveText) { dialog, which -> onPositive(dialog, which) }
            .setNegativeButton(R.string.cancel) { dialog, _ -> dialog.dismiss() }
            .create()
    }
}
