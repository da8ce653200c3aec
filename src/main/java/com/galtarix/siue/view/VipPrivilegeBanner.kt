package com.galtarix.siue.view

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galtarix.siue.entity.AppVipBenefitsModel
import com.youth.banner.Banner
import com.youth.banner.adapter.BannerAdapter

/** The VIP benefits pager: one page per benefit, showing its details; no auto-scrolling. */
class VipPrivilegeBanner(context: Context, attrs: AttributeSet?) :
    Banner<AppVipBenefitsModel, VipPrivilegeBanner.PageAdapter>(context, attrs) {

    fun setData(list: List<AppVipBenefitsModel>) {
        // Set on every call, so each new list shows without auto-scrolling.
        isAutoLoop(false)
        setAdapter(PageAdapter(list))
    }

    /** Pages show their benefit as soon as they are bound; nothing is loaded later. */
    fun refreshData(position: Int) = Unit

    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

    /**
     * Each page is one bare TextView. An empty list gives a pager with no pages.
     */
    class PageAdapter(list: List<AppVipBenefitsModel>) : BannerAdapter<AppVipBenefitsModel, Holder>(list) {
        override fun onCreateHolder(parent: ViewGroup, viewType: Int) = Holder(TextView(parent.context).apply {
            // Banner pages sit in a ViewPager2, which rejects pages that are not MATCH_PARENT in
            // both directions.
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        })

        override fun onBindView(holder: Holder, data: AppVipBenefitsModel, position: Int, size: Int) {
            holder.text.text = data.details
        }
    }
}
