/*
 * Shows VIP benefits as tabs paired with a swipeable detail view, and lets users who are not VIP
 * start a purchase. openPage sends logged-in users here with a start index. initView reads that
 * index, sets up a debounced back button, then fetches the benefit list. showBenefits builds one
 * tab per benefit and keeps the tabs, pages, title and details text in step through two listeners.
 * Buying runs from checkAndBuy through an optional agreement dialog to PayWayDialog, which calls
 * startPay with a flag that is true only for "wxpay".
 */
package com.zentevik.bz.shot.loginAndVip.ui

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.Checkable
import com.galtarix.siue.R as AppR
import com.google.android.material.tabs.TabLayout
import com.rxjava.rxlife.f
import com.zentevik.bz.shot.activity.PrivacyActivity
import com.zentevik.bz.shot.dialog.BuyProtocolTipDialog
import com.zentevik.bz.shot.dialog.CommonTipsDialog
import com.zentevik.bz.shot.dialog.PayWayDialog
import com.zentevik.bz.shot.entity.AppVipBenefitsModel
import com.zentevik.bz.shot.entity.AppVipBenefitsResp
import com.zentevik.bz.shot.manager.UserManager
import com.zentevik.bz.shot.loginAndVip.model.VipGoodsModel
import com.zentevik.bz.shot.util.click.ClickFilter
import com.zentevik.bz.shot.util.click.ClickUtils
import com.youth.banner.listener.OnPageChangeListener
import kotlinx.android.synthetic.main.activity_vip_privilege.*
import org.jetbrains.anko.startActivity
import rxhttp.wrapper.param.RxHttp

class VipPrivilegeActivity : BasePayActivity() {

    companion object {
        /**
         * Only logged-in users get this page, with the index passed as "key_index". Everyone else
         * goes to the login screen, and the index is dropped.
         */
        fun openPage(context: Context?, index: Int = 0) {
            if (UserManager.instance().isLogin) {
                context?.startActivity<VipPrivilegeActivity>("key_index" to index)
            } else {
                LoginIndexActivity.launch(context, false)
            }
        }
    }

    private var selectedIndex = 0

    override fun onVipConfigFailed(type: Int) {

    }

    override fun initView() {
        // Negative extras are clamped to 0 here. Values above the list size are reset later in
        // showBenefits, once the size is known.
        selectedIndex = intent.getIntExtra("key_index", 0).coerceAtLeast(0)
        topBars.setTitle("会员权益").setTextColor(Color.BLACK)
        val backButton = topBars.addLeftImageButton(AppR.mipmap.icon_back, AppR.id.top_bar_left_image)
        backButton.setOnClickListener {
            // ignore repeated taps within 400 ms
            val currentTimeMillis = System.currentTimeMillis()
            // A tap passes if more than 400 ms have gone by since the last accepted tap, or if the
            // view is Checkable. Rejected taps do not update the stored time. Taps at 1000 and
            // 1300 leave a 300 ms gap, so the second is ignored. A third tap at 1450 is 450 ms
            // after 1000, so it passes.
            if (currentTimeMillis - ClickUtils.getLastClickTime(backButton) > 400L || backButton is Checkable) {
                ClickUtils.setLastClickTime(backButton, currentTimeMillis)
                handleBack()
            }
        }
        // Runs after the fixed title is set, so a successful load replaces that title with the
        // selected benefit's name.
        loadBenefits()

    }

    override fun getLayoutId(): Int {
        return AppR.layout.activity_vip_privilege
    }

    /**
     * Users who are not VIP must confirm before leaving. Only the left button finishes the
     * activity; the right button adds no action of its own.
     */
    override fun handleBack() {
        if (!UserManager.instance().isVip) {
            CommonTipsDialog.showDialog(
                mContext,
                content = "确认退出页面，放弃使用“产品功能“吗？",
                leftText = "仍然退出",
                rightText = "继续购买",
                rightTextColor = AppR.color.white,
                listener = object : CommonTipsDialog.TipListener {
                    override fun doLeftEvent(dialog: CommonTipsDialog) {
                        finish()
                    }

                    override fun doRightEvent(dialog: CommonTipsDialog) {
                    }
                },
                rightBackground = AppR.drawable.shape_red_right_bottom_solid8
            )
        } else {
            finish()
        }
    }

    override fun getPageType(): Int {
        return PageTypeEnum.PAGE_TYPE_VIP.type
    }

    override fun getRootView(): View {
        return topBars
    }

    @SuppressLint("SetTextI18n")
    override fun loadVipGoods(type: Int) {

        // Any other type value, or an empty goods list, leaves the price and name text unchanged.
        if (type == 10002 && vipGoodsList.isNotEmpty()) {
            totalPrice.text = selectedGoods?.productPrice
            vipName.text = "元/${selectedGoods?.productName}"
        }
    }

    @SuppressLint("SetTextI18n")
    fun vipPrivilegeBtnClick(view: View) {
        when (view) {
            openVip -> {
                checkAndBuy(selectedPrice)
            }
            buyKnow -> {
                PrivacyActivity.launcher.launch(this, 2)
            }
        }
    }

    private fun checkAndBuy(price: String?, goods: VipGoodsModel? = selectedGoods) {
        // The checks run in order: fast-click filter, VIP status, price, then the agreement
        // checkbox. The first one that fails stops the purchase.
        if (ClickFilter.isFastClick()) return
        if (UserManager.instance().isVip) {
            showTip(topBars, "您已经是会员了")
            return
        }
        if (price.isNullOrEmpty()) {
            showErrorTip(topBars, "会员数据加载失败")
        } else {
            // When the box is unchecked, accepting the agreement dialog marks the box selected and
            // continues to payment with the same price.
            if (buyKnowCheck.isChecked) {
                showPayWayDialog(price)
            } else {
                BuyProtocolTipDialog.showDialog(mContext, object : BuyProtocolTipDialog.TipListener {
                    override fun doBuy() {
                        buyKnowCheck.isSelected = true
                        showPayWayDialog(price)
                    }
                })
            }
        }
    }

    private fun loadBenefits() {
        // The loading indicator is hidden on both success and error. A response code other than
        // 200 shows nothing and adds no tabs.
        showLoading("正在加载")
        RxHttp.get("api/getAppVipBenefits")
            .add("appid", "YOUR_APP_ID")
            .add("channel", getString(AppR.string.channel))
            .add("versionCode", 200)
            .asClass(AppVipBenefitsResp::class.java)
            .`as`(f.c(this@VipPrivilegeActivity))
            .subscribe({ resp ->
                hideLoading()
                if (resp.code == 200) {
                    showBenefits(resp.`object`)
                }
            }, { error ->
                hideLoading()
            })
    }


    private fun showBenefits(list: List<AppVipBenefitsModel>) {
        // An empty list leaves the tabs empty, as a failed request does.
        if (list.isEmpty()) return
        // An index past the end falls back to the first item. For example, index 5 with 3 benefits
        // becomes 0.
        if (selectedIndex >= list.size) {
            selectedIndex = 0
        }
        var current = list[selectedIndex];
        topBars.setTitle(current.functionName).setTextColor(Color.BLACK)
        qiv_item_tv.text = current.details;
        // Tabs are added in list order, so a tab position, a page position and a list index all
        // mean the same benefit.
        for (model in list) {
            val newTab = tl_privilege.newTab()
            newTab.setText(model.functionName);
            tl_privilege.addTab(newTab)
        }

        vip_privilege_details.setData(list)
        // The tab listener and the page listener mirror each other. Each acts only when the other
        // side differs, which stops an endless loop. Selecting tab 2 moves the page to 2, and the
        // page callback then finds tab 2 already selected and does nothing.
        tl_privilege.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                val selectedTabPosition = tl_privilege.getSelectedTabPosition();
                if (vip_privilege_details.getCurrentItem() != selectedTabPosition) {
                    vip_privilege_details.setCurrentItem(selectedTabPosition);
                    vip_privilege_details.refreshData(selectedTabPosition)
                    current = list[selectedTabPosition]
                    qiv_item_tv.text = current.details;
                    topBars.setTitle(current.functionName)
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })
        vip_privilege_details.addOnPageChangeListener(object : OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            override fun onPageSelected(position: Int) {
                if (tl_privilege.selectedTabPosition != position) {
                    tl_privilege.selectTab(tl_privilege.getTabAt(position))
                    vip_privilege_details.refreshData(position)
                    current = list[position]
                    qiv_item_tv.text = current.details;
                    topBars.setTitle(current.functionName)
                }
            }

        })

        // Posted so the move runs after the tabs are laid out. Index 0 is skipped because it is
        // the starting page. The page jumps without animation, and setScrollPosition moves the tab
        // indicator to the same index.
        if (selectedIndex != 0) {
            tl_privilege.post {
                vip_privilege_details.setCurrentItem(selectedIndex, false)
                tl_privilege.setScrollPosition(selectedIndex, 0F, true)

            }
        }

    }

    /**
     * TextUtils.equals gives true only for "wxpay", so any other pay type, including null, passes
     * false. goods defaults to selectedGoods as it is when this is called.
     */
    private fun showPayWayDialog(price: String?, goods: VipGoodsModel? = selectedGoods) {
        PayWayDialog(
            mContext
        ) { payType ->
            startPay(TextUtils.equals("wxpay", payType), goods)
        }.show()
    }

}
