/*
 * Binds Article rows into the item_article layout. Each holder reports clicks by adapter position
 * to the optional onItemViewClick callback; with no callback, clicks do nothing.
 */
package com.norsatia.summarynote.ui.adapter

import android.content.Context
import android.view.View
import com.norsatia.summarynote.R
import com.norsatia.summarynote.entity.tables.Article
import com.norsatia.summarynote.ui.viewholder.ArticleViewHolder
import com.norsatia.summarynote.ui.viewholder.SimpleViewHolder

class ArticleAdapter(
    context: Context,
    private val onItemViewClick: ((Int) -> Unit)? = null
) : SimpleAdapter<Article, ArticleViewHolder>(context) {

    override fun getItemViewResId(viewType: Int): Int {
        return R.layout.item_article
    }

    override fun newViewHolder(itemView: View, viewType: Int): ArticleViewHolder {
        return ArticleViewHolder(itemView, object : SimpleViewHolder.OnSimpleItemClickListener {
            override fun onItemClick(position: Int) {
                onItemViewClick?.invoke(position)
            }
        })
    }

    /**
     * A null Article skips binding entirely. Otherwise its image, title and view value are set on
     * the holder, and the image load uses the adapter's context.
     */
    override fun onBindData(holder: ArticleViewHolder, data: Article?, position: Int) {
        data?.run {
            with(holder) {
                setImage(context, image)
                setTitle(title)
                setTvView(view)
            }
        }
    }

}
