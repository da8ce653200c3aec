// Stand-in for UpdateAppUtils' model.UiConfig (not served): the constructor's order as the app calls it;
// the stand-in dialog reads uiType, customLayoutId and updateBtnText.
package model

class UiConfig(
    var uiType: String = "SIMPLE",
    var customLayoutId: Int? = null,
    var updateLogoImgRes: Int? = null,
    var titleTextSize: Float? = null,
    var titleTextColor: Int? = null,
    var contentTextSize: Float? = null,
    var contentTextColor: Int? = null,
    var updateBtnBgColor: Int? = null,
    var updateBtnBgRes: Int? = null,
    var updateBtnTextColor: Int? = null,
    var updateBtnTextSize: Float? = null,
    var updateBtnText: CharSequence = "立即更新"
)
