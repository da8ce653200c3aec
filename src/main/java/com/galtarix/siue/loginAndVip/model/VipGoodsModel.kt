package com.galtarix.siue.loginAndVip.model

import com.google.gson.annotations.SerializedName

/** A membership on sale (api/vip/getVipGoods); productKey is its VIP type, "0" the lifetime one. */
class VipGoodsModel {
    var id: String = ""
    /**
     * Gson fills accName from either key, so both answer shapes work. If both keys are present,
     * the last one read wins.
     */
    @SerializedName(value = "accName", alternate = ["goodsName"])
    var accName: String = ""
    /**
     * An empty productName falls back to accName. For example, productName "" with accName "Gold"
     * reads "Gold".
     */
    var productName: String = ""
        get() = field.ifEmpty { accName }
    @SerializedName(value = "productKey", alternate = ["vipType"])
    var productKey: String = ""
    @SerializedName(value = "productPrice", alternate = ["price"])
    var productPrice: String = ""
    @SerializedName(value = "productOriginalPrice", alternate = ["originalPrice"])
    var productOriginalPrice: String = ""
    var paperWork: String = ""
    /**
     * isSelect 1 marks the goods picked by default.
     */
    @SerializedName(value = "isSelect", alternate = ["isDefault"])
    var isSelect: Int = 0
    var vipDay: Int = 0
}

/** The goods list answer. */
class VipGoodsResp(var code: Int = 0, var msg: String = "", var obj: List<VipGoodsModel> = ArrayList())

/** An order (api/vip/createOrder, api/vip/queryOrder); payStatus 1 = paid. */
class VipOrderModel(var orderId: String = "", var payStatus: Int = 0, var payInfo: String = "")

class VipOrderResp(var code: Int = 0, var msg: String = "", var obj: VipOrderModel = VipOrderModel())
