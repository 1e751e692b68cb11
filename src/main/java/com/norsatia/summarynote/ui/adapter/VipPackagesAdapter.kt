/*
 * Shows a list of pay packages, tracks one selected package and keeps the best discount for each
 * package. setVipPackages replaces the list. setSelected stores the chosen id, position and
 * package, and onBindViewHolder marks the row whose id equals currId as selected. setDiscounts
 * builds a map from package id to the discount with the lowest percentFloat. currFee applies that
 * discount only after setShowDiscount(true). Rows always pass a null original fee, so the
 * struck-through price never appears in the list.
 */
package com.norsatia.summarynote.ui.adapter

import android.content.Context
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.norsatia.summarynote.R
import com.norsatia.summarynote.databinding.ItemVipPackageBinding
import com.norsatia.summarynote.entity.PayPackage
import com.norsatia.summarynote.entity.tables.Discount

class VipPackagesAdapter(private val context: Context) :
RecyclerView.Adapter<VipPackagesAdapter.VipPackageViewHolder>() {
    /**
     * Nullable: getItemCount treats null as an empty list, but setSelected and getPackageIdByPos
     * use !! and throw if null was set.
     */
    private var vipPackages: List<PayPackage>? = ArrayList()
    private val discountsMap = HashMap<Long, Discount>()
    /**
     * Id compared against each row's id in onBindViewHolder; it stays 0 until setSelected
     * succeeds.
     */
    private var currId: Long = 0
    var currPkg: PayPackage? = null
        get
        private set
    var currPosition = 0
        get
        private set
    private var showDiscount = false

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VipPackageViewHolder =
        VipPackageViewHolder(
            LayoutInflater.from(context).inflate(R.layout.item_vip_package, parent, false)
        )

    class VipPackageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val binding = ItemVipPackageBinding.bind(itemView)

        init {
            binding.tvOriginFee.paintFlags = binding.tvOriginFee.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        }

        fun setName(name: String) {
            binding.tvName.text = name
        }

        fun setFee(originFee: String?, realFee: String) {
            if (originFee == null) binding.tvOriginFee.visibility = View.GONE
            else {
                binding.tvOriginFee.text = originFee
                binding.tvOriginFee.visibility = View.VISIBLE
            }
            binding.tvRealFee.text = realFee
        }
    }

    override fun onBindViewHolder(holder: VipPackageViewHolder, position: Int) {
        val pp = vipPackages!![position]
        holder.setName(pp.name!!)
        // Stored fee is divided by 100 for display, so a fee of 1990 is formatted through
        // R.string._fee as 19.9.
        val f = pp.fee / 100.0f
        holder.setFee(null, context.getString(R.string._fee, f))
        holder.itemView.isSelected = currId == pp.id
    }

    override fun getItemCount(): Int = vipPackages?.size ?: 0

    fun setVipPackages(vipPackages: List<PayPackage>?) {
        this.vipPackages = vipPackages
        notifyDataSetChanged()
    }

    /**
     * 设置当前选中的
     */
    fun setSelected(position: Int, notify: Boolean) {
        // An out-of-range position falls back to index 0, and an empty list leaves the selection
        // unchanged; with 3 items, setSelected(5, …) selects index 0.
        var pos = position
        var pkgId = getPackageIdByPos(pos)
        if (pkgId == -1L && pos != 0) {
            pos = 0
            pkgId = getPackageIdByPos(0)
        }
        if (pkgId == -1L) return
        currId = pkgId
        currPosition = pos
        currPkg = vipPackages!![pos]
        if (notify) notifyDataSetChanged()
    }

    fun getPackageIdByPos(position: Int): Long {
        // -1 is the "no package" sentinel, which both setSelected and currPkgId use.
        if (position < 0 || position >= vipPackages!!.size) return -1L
        return vipPackages!![position].id!!
    }

    val currPkgId: Long
        get() {
            return currPkg?.id ?: -1L
        }

    val currDiscount: Discount?
        get() = discountsMap[currPkgId]

    /**
     * Returned in the stored units, not divided by 100, and 0 when nothing is selected; a fee of
     * 1000 with percentFloat 0.8 gives 800.
     */
    val currFee: Float
        get() {
            val discount: Float
            if (currPkg == null) discount = 0f
            else {
                val curD = currDiscount
                discount = if (curD != null && showDiscount) currPkg!!.fee * curD.percentFloat
                else currPkg!!.fee
            }
            return discount
        }

    fun setShowDiscount(show: Boolean, notify: Boolean) {
        showDiscount = show
        if (notify) notifyDataSetChanged()
    }

    fun setDiscounts(discounts: List<Discount>?, notify: Boolean) {
        // Clearing happens before the empty check, so null or empty input wipes all discounts
        // without notifying.
        discountsMap.clear()
        if (discounts == null || discounts.isEmpty()) return
        // For a package listed in several discounts, the one with the smaller percentFloat wins,
        // and on a tie the earlier one stays; a null pkgIds throws.
        for (tmp in discounts) for (pkgId in tmp.pkgIds!!) {
            val curDis = discountsMap[pkgId]
            curDis?.let {
                val distance = it.percentFloat.compareTo(tmp.percentFloat)
                if (distance > 0) discountsMap[pkgId] = tmp
            } ?: run { discountsMap[pkgId] = tmp}
        }
        if (notify) notifyDataSetChanged()
    }
}
