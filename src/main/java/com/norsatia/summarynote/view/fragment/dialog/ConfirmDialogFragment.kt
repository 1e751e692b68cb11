/*
 * Confirmation dialog fragment that builds a Material alert from the constructor's message and
 * positive label. The positive button forwards its dialog and button id to the caller's lambda,
 * while the cancel button only dismisses. Because the lambda lives only in this instance, a
 * restored instance closes itself instead of acting on the empty defaults.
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

    /** 供系统重建时使用：重建后原回调已失效，见[onCreate] */
    constructor() : this("", "", { _, _ -> })

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 界面重建（如旋转屏幕）后回调已丢失，关闭对话框
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The dialog is rebuilt from the constructor values on each call. AlertDialog buttons also
        // dismiss the dialog after their listener runs.
        return MaterialAlertDialogBuilder(requireContext())
            .setMessage(message)
            .setPositiveButton(positiveText) { dialog, which -> onPositive(dialog, which) }
            .setNegativeButton(R.string.cancel) { dialog, _ -> dialog.dismiss() }
            .create()
    }
}
