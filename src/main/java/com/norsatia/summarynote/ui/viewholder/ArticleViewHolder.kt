/*
 * Binds one article row: the title, the view count as text, and an image loaded through Glide. Row
 * clicks are reported by SimpleViewHolder.
 */
package com.norsatia.summarynote.ui.viewholder

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.norsatia.summarynote.R
import com.norsatia.summarynote.helper.LogHelper

class ArticleViewHolder(
    itemView: View,
    listener: SimpleViewHolder.OnSimpleItemClickListener?
): SimpleViewHolder(itemView, listener) {

    private val tvTitle: TextView = itemView.findViewById(R.id.item_article_tv_title)
    private val tvView: TextView = itemView.findViewById(R.id.item_article_tv_view)
    private val ivImage: ImageView = itemView.findViewById(R.id.item_article_iv_image)

    fun setTitle(text: CharSequence?) {
        tvTitle.text = text
    }

    fun setTvView(count: Int) {
        // The count is shown as plain decimal digits, so 1200 becomes "1200".
        tvView.text = count.toString()
    }

    fun setImage(context: Context?, imageUrl: String?) {
        LogHelper.myInfoLog("imageUrl=$imageUrl")
        // The context must be non-null, because the !! throws a NullPointerException on null
        // before Glide is reached.
        Glide.with(context!!).load(imageUrl).into(ivImage)
    }

}
