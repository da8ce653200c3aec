/*
 * Shows the VIP benefits fetched from the server as tabs paired with a detail pager, and lets the
 * user start a membership purchase. initViews reads the starting index, wires the back button and
 * requests the benefits. On a 200 response bindBenefits builds the tabs, fills the pager and links
 * the two, so selecting either one moves the other and updates the title and detail text. A
 * purchase runs from the open button through startPurchase, which applies its guards and the
 * agreement check, then showPayChannel chooses the pay flag and hands off to startPay. Leaving
 * goes through confirmExit, which asks non-members to confirm.
 */
package com.galtarix.siue.loginAndVip.ui

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.Checkable
import app.account.user.session.UserManager
import app.bazi.util.view.ClickGuard
import app.bazi.util.view.getLastClickTime
import app.bazi.util.view.setLastClickTime
import app.rx.RxLifecycle
import com.galtarix.siue.R
import com.galtarix.siue.activity.PrivacyActivity
import com.galtarix.siue.dialog.BuyProtocolTipDialog
import com.galtarix.siue.dialog.CommonTipsDialog
import com.galtarix.siue.dialog.PayWayDialog
import com.galtarix.siue.entity.AppVipBenefitsModel
import com.galtarix.siue.entity.AppVipBenefitsResp
import com.galtarix.siue.loginAndVip.model.VipGoodsModel
import com.galtarix.siue.util.FuncSwitchUtils
import com.google.android.material.tabs.TabLayout
import com.youth.banner.listener.OnPageChangeListener
import kotlinx.android.synthetic.main.vip_privilege_layout.*
import rxhttp.wrapper.param.RxHttp
import org.jetbrains.anko.startActivity

class VipPrivilegeActivity : BasePayActivity() {

    /**
     * Index of the benefit shown first. It comes from the intent, is clamped to at least 0 in
     * initViews, and is reset to 0 in bindBenefits when it lies past the end of the list.
     */
    private var selectedIndex = 0

    override fun getLayoutId(): Int = R.layout.vip_privilege_layout

    override fun initViews() {
        // A negative extra becomes 0, so -3 gives 0. An index that is too large can only be caught
        // once the list arrives.
        selectedIndex = maxOf(intent.getIntExtra(KEY_INDEX, 0), 0)
        topBars.setTitle("会员权益").setTextColor(Color.BLACK)
        val backButton: View = topBars.addLeftImageButton(R.mipmap.top_back, R.id.qmui_topbar_item_left_back)
        backButton.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            // ignore repeated taps within 400 ms
            if (currentTimeMillis - backButton.getLastClickTime() > 400L || backButton is Checkable) {
                // The time is stored only for accepted taps. With a tap accepted at 0 ms, a tap at
                // 300 ms is dropped and one at 500 ms passes, because 500 - 0 > 400.
                backButton.setLastClickTime(currentTimeMillis)
                confirmExit()
            }
        }
        loadBenefits()
    }

    override fun getPageType(): Int = PageTypeEnum.PAGE_TYPE_VIP.type

    override fun onPageIndexChanged(index: Int) = Unit

    override fun getTopBar(): View = topBars

    @SuppressLint("SetTextI18n")
    override fun refreshPriceInfo(index: Int) {
        // The price is updated only for page index 10002 and only after goods exist. Any other
        // index is ignored.
        if (index != 10002 || vipGoodsList.isEmpty()) {
            return
        }
        // Both labels read whatever getSelectedGoods returns at the moment of the call.
        totalPrice.text = getSelectedGoods()?.productPrice
        vipName.text = "元/${getSelectedGoods()?.productName}"
    }

    override fun confirmExit() {
        // Members leave at once. Others see a dialog where only the left button finishes the page,
        // and the right button does nothing here.
        if (!UserManager.getInstance().isVip()) {
            CommonTipsDialog.showDialog(
                mContext,
                content = "确认退出页面，放弃使用“产品功能“吗？",
                leftText = "仍然退出",
                rightText = "继续购买",
                rightTextColor = R.color.common_btn_red_text,
                listener = object : CommonTipsDialog.TipListener {
                    override fun doLeftEvent(dialog: CommonTipsDialog) {
                        finish()
                    }

                    override fun doRightEvent(dialog: CommonTipsDialog) = Unit
                },
                rightBtnBgColor = R.drawable.dialog_right_bottom_bg
            )
        } else {
            finish()
        }
    }

    @SuppressLint("SetTextI18n")
    fun vipPrivilegeBtnClick(view: View) {
        // Views are matched by identity, and any view other than these two is ignored.
        when (view) {
            openVip -> startPurchase(getPayChannel())
            buyKnow -> PrivacyActivity.start(this, 2)
        }
    }

    private fun loadBenefits() {
        showLoadingDialog("正在加载")
        // The parameters are added to the request builder through apply. The request is then bound
        // to the activity lifecycle, so the subscription ends with the activity.
        RxHttp.get("api/getAppVipBenefits").apply {
            addParam("appid", "YOUR_APP_ID")
            addParam("channel", getString(R.string.channel))
            addParam("versionCode", 203)
        }
            .toObservable(AppVipBenefitsResp::class.java)
            .to(RxLifecycle.bindLifecycle(this))
            .subscribe(
                { resp ->
                    dismissLoadingDialog()
                    // The loading dialog has already closed by this point. Any code other than 200
                    // leaves the page without tabs.
                    if (resp.code == 200) {
                        bindBenefits(resp.`object`)
                    }
                },
                {
                    // A failed request only closes the loading dialog.
                    dismissLoadingDialog()
                },
            )
    }

    private fun bindBenefits(list: List<AppVipBenefitsModel>) {
        // An empty list leaves the tabs empty. An index past the end of the list falls back to the
        // first item.
        if (list.isEmpty()) return
        if (selectedIndex >= list.size) {
            selectedIndex = 0
        }
        // This is a var so both listeners below can update it.
        var currentItem = list[selectedIndex]
        topBars.setTitle(currentItem.functionName).setTextColor(Color.BLACK)
        qiv_item_tv.text = currentItem.details
        // Tabs are added in list order, so a tab position is also the list position and the page
        // position.
        list.forEach { item ->
            tl_privilege.addTab(tl_privilege.newTab().apply {
                text = item.functionName
            })
        }

        vip_privilege_details.setData(list)
        // The != checks in both listeners stop a feedback loop. Selecting a tab moves the pager,
        // and the pager's callback then finds the tab already selected and does nothing. The same
        // holds the other way round.
        tl_privilege.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                val position = tl_privilege.selectedTabPosition
                if (vip_privilege_details.getCurrentItem() != position) {
                    vip_privilege_details.setCurrentItem(position)
                    vip_privilege_details.refreshData(position)
                    currentItem = list[position]
                    qiv_item_tv.setText(currentItem.details)
                    topBars.setTitle(currentItem.functionName)
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) = Unit

            override fun onTabReselected(tab: TabLayout.Tab?) = Unit
        })
        vip_privilege_details.addOnPageChangeListener(object : OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                if (tl_privilege.selectedTabPosition != position) {
                    tl_privilege.selectTab(tl_privilege.getTabAt(position))
                    vip_privilege_details.refreshData(position)
                    currentItem = list[position]
                    qiv_item_tv.setText(currentItem.details)
                    topBars.setTitle(currentItem.functionName)
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })

        // Index 0 is where both views already start. Posting defers the move until the tab layout
        // has run its queued work, and the pager then jumps without animation.
        if (selectedIndex != 0) {
            tl_privilege.post {
                // 确保TabLayout的位置是正确的
                vip_privilege_details.setCurrentItem(selectedIndex, false)
                tl_privilege.setScrollPosition(selectedIndex, 0f, true)
            }
        }
    }

    /**
     * The checks run in order: fast click, then VIP type, then channel. The first check that fails
     * ends the call.
     */
    private fun startPurchase(payChannel: String?, goods: VipGoodsModel? = getSelectedGoods()) {
        if (ClickGuard.isFastClick()) {
            return
        }
        // A VIP type of "0" stops here with a notice that the user already has permanent
        // membership.
        if (UserManager.getInstance().getVipType() == "0") {
            showNoticeTip(topBars, "您已经是永久会员了")
            return
        }
        if (payChannel.isNullOrEmpty()) {
            showErrorTip(topBars, "会员数据加载失败")
            return
        }
        // If the purchase agreement is already checked, payment goes straight ahead. Otherwise the
        // agreement dialog must be confirmed first, and confirming checks the check view.
        if (buyKnowCheck.isChecked) {
            showPayChannel(payChannel)
            return
        }
        BuyProtocolTipDialog.showDialog(mContext, object : BuyProtocolTipDialog.TipListener {
            override fun doBuy() {
                // After confirmation the check stays set, so later purchases on this page skip the
                // dialog.
                buyKnowCheck.isChecked = true
                showPayChannel(payChannel)
            }
        })

    }

    private fun showPayChannel(payChannel: String?, goods: VipGoodsModel? = getSelectedGoods()) {
        // A switch value of 1 lets the user choose in a dialog, where "wxpay" sets the flag to
        // true. For any other value the flag is true only for 2, so 0 gives false.
        if (FuncSwitchUtils.wxPayMethod() == 1) {
            PayWayDialog(mContext) { payWay ->
                startPay(TextUtils.equals("wxpay", payWay), goods)
            }.show()
        } else {
            startPay(FuncSwitchUtils.wxPayMethod() == 2, goods)
        }
    }

    companion object {
        private const val KEY_INDEX = "key_index"

        /**
         * Logged-in users open this page with the given index. Others go to login, and the index
         * is not passed on. A null context starts nothing.
         */
        fun start(context: Context?, index: Int = 0) {
            if (UserManager.getInstance().isLoggedIn()) {
                context?.startActivity<VipPrivilegeActivity>(KEY_INDEX to index)
            } else {
                LoginIndexActivity.start(context, false)
            }
        }
    }
}
