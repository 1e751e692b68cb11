/*
 * Dialog fragment whose custom view shows one image, loaded from uri into the layout's image view
 * once the view exists.
 */
package com.norsatia.summarynote.view.fragment.dialog

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment

import com.norsatia.summarynote.databinding.FragmentOnlyImageBinding

/**
 * 只显示一张可缩放图片（全屏查看图片）
 * @param uri 图片的uri
 */
class OnlyImageDialogFragment(private val uri: Uri) : DialogFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView, so the fragment keeps no views after they
     * are destroyed. The nullable access covers calls outside that span.
     */
    private var binding: FragmentOnlyImageBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentOnlyImageBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.tivImage?.setImageURI(uri)
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }
}
