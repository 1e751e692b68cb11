/*
 * Dialog fragment that shows one image from a content Uri. The binding is inflated in
 * onCreateView, the image is loaded from the arguments in onViewCreated, and the binding is
 * dropped in onDestroyView. This way the fragment never keeps a reference to a destroyed view tree
 * between those calls.
 */
package com.norsatia.summarynote.view.fragment.dialog

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment

import com.norsatia.summarynote.databinding.FragmentOnlyImageBinding

/**
 * 只显示一张可缩放图片（全屏查看图片）
 * uri 存于arguments，界面重建后仍可显示
 */
class OnlyImageDialogFragment() : DialogFragment() {

    /** @param uri 图片的uri */
    constructor(uri: Uri) : this() {
        arguments = bundleOf(ARG_URI to uri)
    }

    /**
     * This is nullable so onDestroyView can release it; it is non-null only while the view exists.
     */
    private var binding: FragmentOnlyImageBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentOnlyImageBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // requireArguments throws if the no-argument constructor was used and no arguments were
        // set later. If the key is missing, a null Uri is passed to setImageURI.
        binding?.tivImage?.setImageURI(requireArguments().getParcelable(ARG_URI))
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    companion object {
        private const val ARG_URI = "uri"
    }
}
