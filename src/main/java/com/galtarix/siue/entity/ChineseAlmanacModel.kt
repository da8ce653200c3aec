package com.galtarix.siue.entity

/**
 * Plain mutable holder for one day's almanac data; every field is a String defaulting to "", so a
 * value that is never set reads as empty rather than null.
 */
class ChineseAlmanacModel {
    var id:String =""
    var year:String =""//年
    var month:String =""//月
    var day:String =""//日
    var nongLiYear:String=""//农历年
    var nongLiMonth:String =""//农历月
    var nongLiDay:String =""//农历日
    var fiveElementsYear:String =""//五行年
    var fiveElementsMonth:String =""//五行月
    var fiveElementsDay:String =""//五行日
    var daoLi:String=""//道历
    var foLi:String=""//佛历
    /**
     * The suiJian, liuYao, shenSha, xinXiu and jingFu groups each follow the same name, Remark,
     * IsJi triple.
     */
    var suiJian:String =""//建除十二客
    var suiJianRemark:String ="" //建除十二客
    /**
     * The IsJi fields are Strings rather than Booleans, so callers must compare them against
     * whatever text the data source supplies.
     */
    var suiJianIsJi:String =""//建除十二客
    var liuYao:String =""//六曜
    var liuYaoRemark:String ="" //六曜
    var liuYaoIsJi:String =""//六曜
    var shenSha:String =""//今日神煞
    var shenShaRemark:String =""//今日神煞
    var shenShaIsJi:String =""//今日神煞
    var xinXiu:String ="" //今日二十八星宿
    var xinXiuRemark:String ="" //今日二十八星宿
    var xinXiuIsJi:String ="" //今日二十八星宿
    var jingFu:String =""//今日六神
    var jingFuRemark:String =""//今日六神
    var jingFuIsJi:String =""//今日六神
    var suitable:String =""//今日宜
    var avoid:String =""//今日忌
    var pengzuTaboos:String =""//彭祖百忌
    var chongHe:String =""//今日冲和
    var todayType:String =""//今日日期知多少
    var todayTypeTitle:String =""//今日日期知多少
    var todayRemark:String =""//今日日期知多少
    var xiShen:String =""//今日吉神方位
    var caiShen:String =""//今日吉神方位
    var fuShen:String =""//今日吉神方位
    var taiShen:String =""//今日吉神方位
    var yinGuiShen:String =""//今日吉神方位
    var yanGuiShen:String =""//今日吉神方位
    var yearNaYin:String =""//今日纳音
    var monthNaYin:String =""//今日纳音
    var dayNaYin:String =""//今日纳音
    var jiJie:String =""//今日节气
    var wuHou:String =""//今日物候
    var yueXiang:String =""//今日月相
    var yearJiuXing:String =""//今日九星
    var monthJiuXing:String =""//今日九星
    var dayJiuXing:String =""//今日九星
    var shiErYuanChen:String =""//今日十二圆成
    var riLu:String =""//今日岁次
    var daLianJiShi:String=""//今日大炼吉时
    var diHuWuJin:String=""//今日地壁五禁
    var thisYearAvoidQu:String =""//今年禁忌
    var thisYearAvoidJia:String =""//今年禁忌
    var zheJiSanShaYear:String =""//折技三煞
    var zheJiSanShaMonth:String =""//折技三煞
    var zheJiSanShaDay:String =""//折技三煞
    /**
     * The field name taiSuiTitile is spelled as it stands; renaming it would break anything that
     * maps fields by name.
     */
    var taiSuiTitile:String =""//太岁
    var taiSuiFangWei:String =""//太岁
    var poSuiFangWei:String =""//太岁
    var zhiTaiSui:String =""//太岁
    var chongTaiSui:String =""//太岁
    var haiTaiSui:String =""//太岁
    var xingTaiSui:String =""//太岁
    var poTaiSui:String =""//太岁
    var nongYanGeTitle:String =""//农厌格
    var nongYanGeCont:String =""//农厌格
}
