/*
 * Shows a Material alert dialog where the user picks one item from a radio list, may toggle
 * labelled checkboxes, and sees optional HTML tips above and below. onCreateDialog inflates the
 * binding, lets the Listener add buttons to the builder, then fills the views through initViews.
 * Radio changes store the label in itemChose, and checkbox toggles update boxesIsChecked. The
 * confirm button passes both to Listener.onConfirm. Constructor arguments are not saved, so an
 * instance recreated from saved state dismisses itself.
 */
package com.norsatia.summarynote.ui.fragment.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.core.text.HtmlCompat
import androidx.fragment.app.DialogFragment
import com.google.android.material.checkbox.MaterialCheckBox
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.radiobutton.MaterialRadioButton
import com.norsatia.summarynote.R
import com.norsatia.summarynote.databinding.DialogSelectorBinding
import java.util.HashMap

/**
 * 选择对话框
 */
class SelectorDialogFragment(
    private val itemMaps: Array<CharSequence>,
    private val listener: Listener,
    private val topTips: String = "",
    private val itemKeySelected: CharSequence? = null,
    private val checkboxes: Map<CharSequence, Boolean>? = null,
    private val checkboxTips: String = "") : DialogFragment() {

    /** 供系统重建时使用：重建后原回调已失效，见[onCreate] */
    constructor() : this(arrayOf(), object : Listener() {})

    abstract class Listener {
        // The default wires Cancel and Sure to the given lambdas. An override that skips them must
        // wire those lambdas itself, or onCancel and onConfirm never run.
        open fun onBuildDialog(
            builder: MaterialAlertDialogBuilder,
            onCancel: (DialogInterface, Int) -> Unit,
            onConfirm: (DialogInterface, Int) -> Unit
        ) {
            builder.setNegativeButton(R.string.cancel) { dialog, which -> onCancel(dialog, which) }
                .setPositiveButton(R.string.sure) { dialog, which -> onConfirm(dialog, which) }
        }

        // Reached through the negative button lambda built in onCreateDialog.
        open fun onCancel(di: DialogInterface) {
            di.dismiss()
        }

        // Also fires during setup for each checkbox whose initial value is true, because its
        // listener is attached before isChecked is set.
        open fun onCheckedChange(di: DialogInterface, name: CharSequence, isChecked: Boolean) {}

        /**
         * 确定点击回调
         *
         * @param item   选中的项
         */
        open fun onConfirm(di: DialogInterface, item: CharSequence, boxesIsChecked: Map<CharSequence, Boolean>) {}

        // Fires on each radio change after setup. During setup it fires only for the fallback
        // first item, not for a match on itemKeySelected.
        open fun onSelected(di: DialogInterface, item: CharSequence) {}

    }

    private lateinit var binding: DialogSelectorBinding
    /**
     * Set in addRadioButtons or by the radio group listener. It is read when confirm is pressed.
     */
    private lateinit var itemChose: CharSequence
    /**
     * Copy of the initial checkbox states, so toggles do not write into the caller's map, and
     * onConfirm also sees boxes the user never touched.
     */
    private val boxesIsChecked: HashMap<CharSequence, Boolean> = if (checkboxes != null) { HashMap(checkboxes) } else { HashMap() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 界面重建（如旋转屏幕）后选项与回调已丢失，关闭对话框
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        binding = DialogSelectorBinding.inflate(layoutInflater)
        activity?.let { activity ->
            val builder: MaterialAlertDialogBuilder = MaterialAlertDialogBuilder(activity).setView(binding.root)
            listener.onBuildDialog(builder,
                { di, _ -> listener.onCancel(di) },
                { di, _ -> listener.onConfirm(di, itemChose, boxesIsChecked) }
            )
            // initViews runs on the created dialog, filling the binding already passed to setView.
            return builder.create().also { di ->
                initViews(di)
            }
        }
        throw IllegalStateException("Activity cannot be null")
    }

    private fun initViews(di: DialogInterface): View {
        activity?.let {
            addTopTips()
            // Must run before addSelectedListener, so checking the preselected button here does
            // not reach the group listener.
            addRadioButtons(di)
            addSelectedListener(di)
            addCheckBoxes(di)
            addCheckboxTips()
            return binding.root
        }
        throw IllegalStateException("Activity cannot be null")
    }

    private fun addCheckboxTips() {
        // Empty text hides the view. Otherwise the text is parsed as HTML in legacy mode.
        if (checkboxTips.isEmpty()) {
            binding.tvCheckboxTips.visibility = View.GONE
        } else {
            binding.tvCheckboxTips.visibility = View.VISIBLE
            binding.tvCheckboxTips.text = HtmlCompat.fromHtml(checkboxTips, HtmlCompat.FROM_HTML_MODE_LEGACY)
        }
    }

    private fun addCheckBoxes(di: DialogInterface) {
        activity?.let { activity ->
            if (checkboxes == null || checkboxes.isEmpty()) {
                // A null or empty map hides the container, and boxesIsChecked stays empty.
                binding.flCheckboxes.visibility = View.GONE
            } else {
                binding.flCheckboxes.visibility = View.VISIBLE
                checkboxes.forEach { entry: Map.Entry<CharSequence, Boolean> ->
                    MaterialCheckBox(activity).also { box ->
                        box.text = entry.key
                        // Attached before isChecked is set, so an initial true both records the
                        // value and notifies the listener.
                        box.setOnCheckedChangeListener { _, isChecked ->
                            boxesIsChecked[entry.key] = isChecked
                            listener.onCheckedChange(di, entry.key, isChecked)
                        }
                        box.isChecked = entry.value
                    }.let { box ->
                        binding.flCheckboxes.addView(box) }
                }
            }
        }
    }

    private fun addTopTips() {
        if (topTips.isEmpty()) {
            binding.tvTopTips.visibility = View.GONE
        } else {
            binding.tvTopTips.visibility = View.VISIBLE
            binding.tvTopTips.text = HtmlCompat.fromHtml(topTips, HtmlCompat.FROM_HTML_MODE_LEGACY)
        }
    }

    private fun addSelectedListener(di: DialogInterface) {
        binding.rgLangTypes.setOnCheckedChangeListener { group: RadioGroup, checkedId: Int ->
            group.findViewById<RadioButton>(checkedId).text.also {
                // The label of the newly checked button becomes the confirmed item.
                itemChose = it
            }.also { item ->
                listener.onSelected(di, item)
            }
        }
    }

    private fun addRadioButtons(di: DialogInterface) {
        activity?.let { activity ->
            itemMaps.forEach { key: CharSequence ->
                MaterialRadioButton(activity).also {
                    it.layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                }.also { rb: RadioButton ->
                    rb.text = key
                    binding.rgLangTypes.addView(rb)
                    // Only the first match is taken. With items A, B, C and itemKeySelected "B", A
                    // is skipped, B is chosen, and C is skipped because itemChose is now set. With
                    // null, A is chosen.
                    if (!this::itemChose.isInitialized &&
                        (itemKeySelected == null || itemKeySelected == key)
                    ) {
                        itemChose = key
                        rb.isChecked = true
                    }
                }
            }
            // Reached only when itemKeySelected matched no key. The first button and item are used
            // instead, and onSelected is called by hand because the group listener is not attached
            // yet.
            if (!this::itemChose.isInitialized) {
                (binding.rgLangTypes.getChildAt(0) as? RadioButton)?.isChecked = true
                itemMaps.first().also { item ->
                    this.itemChose = item
                    this.listener.onSelected(di, item = item)
                }
            }
        }
    }

}
