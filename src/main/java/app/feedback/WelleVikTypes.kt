package app.feedback

import com.galtarix.siue.R

// The 选吉日 types and their activities (the 宜 names that cn.6tail:lunar gives); the three lists
// are matched by index.

val AlmanacHelper.listWelleVikTitle: List<String>
    get() = listOf("婚嫁", "出行", "建造", "商务", "祭祀", "生活")

val AlmanacHelper.listWelleVikTitleRes: List<Int>
    get() = listOf(R.drawable.ic_lucky_type, R.drawable.ic_lucky_type, R.drawable.ic_lucky_type,
        R.drawable.ic_lucky_type, R.drawable.ic_lucky_type, R.drawable.ic_lucky_type)

val AlmanacHelper.welleVikChildren: List<List<String>>
    get() = listOf(
        listOf("嫁娶", "纳采", "订盟", "会亲友", "纳婿"),
        listOf("出行", "移徙", "入宅", "安床"),
        listOf("动土", "修造", "上梁", "竖柱", "破土"),
        listOf("开市", "立券", "交易", "纳财"),
        listOf("祭祀", "祈福", "求嗣", "安葬", "入殓"),
        listOf("理发", "沐浴", "求医", "裁衣", "扫舍"))
