/*
 * Binds one VIP product row: convert chooses a border from isSelect, then fills in the price, the
 * struck-through original price and the product name.
 */
package app.bazi.adapter

import android.graphics.Paint
import android.widget.TextView
import com.galtarix.siue.R
import com.galtarix.siue.loginAndVip.model.VipGoodsModel
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class VipGoodsProvider : SelectableAdapter<VipGoodsModel, BaseViewHolder>(R.layout.provider_buy_vip_item_layout) {
    private var defaultTypeFlag = -1

    private fun getItemType(item: VipGoodsModel) = item.isSelect

    init {
        defaultTypeFlag = 0
    }

    override fun convert(helper: BaseViewHolder, item: VipGoodsModel) {
        val itemType = getItemType(item)

        // defaultTypeFlag is 0 after init, so an isSelect of 0 gets the normal border and any
        // other value, such as 1, gets bg_vip_border.
        if (itemType  == defaultTypeFlag) {
            helper.setBackgroundResource(R.id.buy_vip_tv_bg, R.drawable.bg_vip_border_normal)
        } else {
            helper.setBackgroundResource(R.id.buy_vip_tv_bg,  R.drawable.bg_vip_border)
        }

        helper.setText(R.id.buy_vip_tv_time, item.productPrice)
        val tv = helper.getView<TextView>(R.id.buy_vip_tv_origin_price)
        // OR-ing adds strike-through without clearing other paint flags, and doing it again on a
        // reused view changes nothing.
        tv.paintFlags = tv.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        helper.setText(R.id.buy_vip_tv_origin_price, "原价:¥" + item.productOriginalPrice)
        helper.setText(R.id.buy_vip_tv_money, item.productName)

    }
}
