/*
 * Fetches a coupon list from the activity-config endpoint, mirrors it into a LitePal table keyed
 * by vipType, and picks the coupon that matches the selected goods. Coupons are held twice: the
 * server copy in coupons and the stored copy in savedCoupons, and the start-time methods edit both
 * lists, writing rows back by vipType. restoreCouponState loads savedCoupons before it calls
 * queryActivityConfig, so a later sync can copy stored start times onto the freshly fetched
 * coupons. When coupons are not enabled, it empties the table instead.
 */
package com.galtarix.siue.loginAndVip.ui

import android.text.TextUtils
import app.main.HuaweiUtils
import app.account.user.session.UserManager
import app.rx.RxLifecycle
import com.galtarix.siue.loginAndVip.model.ActivityConfigModel
import com.galtarix.siue.loginAndVip.model.CouponModel
import com.galtarix.siue.loginAndVip.model.VipActivityModel
import rxhttp.wrapper.param.RxHttp
import org.litepal.LitePal
import io.reactivex.rxjava3.functions.Consumer

/**
 * 扩展VIP页面基类
 *
 * 在 [BasePayActivity] 的基础上增加了优惠券（Coupon）管理能力：
 * - 查询活动配置（[queryActivityConfig]）：从服务端拉取优惠券列表与活动信息
 * - 优惠券本地持久化：使用 LitePal 在本地维护优惠券列表
 * - 优惠券生命周期管理：记录开始时间、清除/激活/重置优惠券
 * - 提供 [getSelectedCoupon] 返回当前商品对应的优惠券
 */
abstract class BaseVipActivity : BasePayActivity() {

    /** 活动 key（用于查询活动配置） */
    protected var activityId: String = "YOUR_ACTIVITY_KEY"

    /** 活动配置接口返回的响应对象（含 couponList、obj 等字段） */
    var vipActivityModel: VipActivityModel = VipActivityModel()

    /** 活动配置（从 vipActivityModel.obj 取出） */
    var activityConfig: ActivityConfigModel = ActivityConfigModel()

    /**
     * 优惠券列表
     */
    protected var coupons: ArrayList<CouponModel>? = null

    /** 当前商品对应的优惠券 */
    var currentCoupon: CouponModel? = null

    /** 本地数据库（LitePal）中已保存的优惠券列表缓存，用于增删改差异计算 */
    protected var savedCoupons: List<CouponModel>? = null

    /**
     * 刷新当前商品对应的优惠券并更新 UI
     */
    override fun refreshCoupon() {
        super.refreshCoupon()
        // The coupon is chosen again from the current goods on every call, so changing goods and
        // then refreshing swaps the coupon shown.
        currentCoupon = findValidCoupon()
        updateCouponUi(currentCoupon)
    }

    /**
     * 更新优惠券相关 UI（子类实现，用于显示/隐藏优惠券区域、刷新标签文本等）
     * @param coupon 当前选中的优惠券，可能为 null
     */
    protected abstract fun updateCouponUi(coupon: CouponModel?)

    /**
     * 查询活动配置信息（/api/vip/queryActivityConfig）
     * 服务端会返回：
     * - couponList：优惠券列表
     * - obj：活动配置
     */
    fun queryActivityConfig() {
        val request = RxHttp.newRequest("api/vip/queryActivityConfig")
        request.addParam("key", activityId)
        request.addParam("userId", UserManager.getInstance().userId)
        request.addParam("isNewOld", 1)
        request.toObservable(VipActivityModel::class.java)
            .to(RxLifecycle.bindLifecycle(this))
            .subscribe(Consumer<VipActivityModel> { vipActivityModel ->
                if (vipActivityModel.code == 200) {
                    this.vipActivityModel = vipActivityModel
                    // A null couponList leaves coupons null, so the coupon block below is skipped.
                    coupons = vipActivityModel.couponList as ArrayList<CouponModel>?
                    activityConfig = vipActivityModel.obj ?: ActivityConfigModel()

                    // 优惠券逻辑：有优惠券列表时才启用优惠券展示与同步
                    if ((coupons?.size ?: 0) > 0) {
                        // 华为设备直接启用优惠券
                        if (HuaweiUtils.isHuawei()) {
                            // On Huawei devices, enableCoupons writes start times before the sync
                            // runs, and the sync then copies those stored times back from
                            // savedCoupons.
                            enableCoupons()
                        }
                        syncCouponsToDatabase()
                        refreshCoupon()
                    }

                    // A value of zero or less means no start time was stored, so the current time
                    // is written only once.
                    if (getActivityStartTime() <= 0 && activityConfig.isNeedSaveStartTime) {
                        // 尚未保存活动开始时间且配置要求保存时：持久化当前时间作为活动开始时间
                        saveTimestamp("key_activity_start_time")
                    }
                    // Success is reported only for code 200; any other code reports neither
                    // success nor failure.
                    notifySuccess(REQUEST_ACTIVITY_CONFIG)
                }
            }, Consumer<Throwable> { throwable ->
                notifyFailure(REQUEST_ACTIVITY_CONFIG)
            })
    }

    fun refreshActivityData() {
        queryActivityConfig()
        // The request is asynchronous, so the refresh indicator is cleared right away, before the
        // response arrives.
        setRefreshing(false)
    }

    /**
     * A null coupons list returns null without asking the superclass.
     */
    override fun findValidCoupon(): CouponModel? {
        val coupons = this.coupons ?: return null
        for (coupon in coupons) {
            val goods = getSelectedGoods()
            // 商品匹配 且 优惠券开始时间有效（>=0）才视为可用
            if (TextUtils.equals(goods?.productKey, coupon.vipType)
                && coupon.couponStartTime >= 0
            ) {
                // The first match in list order wins. For example, with productKey "a" and coupons
                // [b, a with start time 0], the second coupon is returned.
                return coupon
            }
        }
        return super.findValidCoupon()
    }

    /**
     * 获取当前商品对应的优惠券（可能为 null，表示无可用优惠券）
     */
    override fun getSelectedCoupon(): CouponModel? = currentCoupon

    /**
     * 清空优惠券开始时间，并重置是否有优惠券标记
     */
    fun clearCoupons() {
        // 清空内存缓存中的优惠券开始时间
        if (coupons != null) {
            // The fetched coupons change only in memory, while the stored copies below are also
            // written to the database. A start time of 0 still passes the >= 0 test in
            // findValidCoupon.
            for (coupon in coupons!!) {
                coupon.couponStartTime = 0
            }
        }
        // 清空本地数据库中的优惠券开始时间
        if (savedCoupons != null) {
            for (coupon in savedCoupons!!) {
                coupon.couponStartTime = 0
                coupon.saveOrUpdate(VIP_TYPE_WHERE, coupon.vipType)
            }
        }
        // 重置是否有优惠券标记
        setHasCoupon(false)
        getPrefs().putBoolean(KEY_IS_HAS_COUPON, false)
        // currentCoupon is not recomputed here, so the UI redraws with the coupon already
        // selected.
        updateCouponUi(currentCoupon)
    }

    /** 激活所有优惠券（把开始时间设为当前时间） */
    fun activateCoupons() {
        if (coupons != null) {
            for (coupon in coupons!!) {
                // Each coupon reads the clock separately, so the start times can differ by a few
                // milliseconds.
                coupon.couponStartTime = System.currentTimeMillis()
                coupon.saveOrUpdate(VIP_TYPE_WHERE, coupon.vipType)
            }
        }
        // The list is reloaded so savedCoupons matches the rows just written.
        savedCoupons = LitePal.findAll(CouponModel::class.java)
    }

    /** 初始化优惠券开始时间（仅在未设置时） */
    fun initCouponStartTimes() {
        if (coupons != null) {
            for (coupon in coupons!!) {
                // Any value below 1000 counts as unset. A 0 left by clearCoupons becomes the
                // current time, while an existing epoch-millisecond time is kept.
                if (coupon.couponStartTime < 1000) {
                    coupon.couponStartTime = System.currentTimeMillis()
                    coupon.saveOrUpdate(VIP_TYPE_WHERE, coupon.vipType)
                }
            }
        }
        if (savedCoupons != null) {
            for (coupon in savedCoupons!!) {
                if (coupon.couponStartTime < 1000) {
                    coupon.couponStartTime = System.currentTimeMillis()
                    coupon.saveOrUpdate(VIP_TYPE_WHERE, coupon.vipType)
                }
            }
        }
    }

    /**
     * 启用优惠券：
     * - 标记 key_is_has_coupon=true
     * - 优惠券未启用时直接激活，已启用时只初始化缺失的开始时间
     * - 标记 hasCoupon=true
     * - 已有商品时立即刷新优惠券
     */
    fun enableCoupons() {
        // 记录用户已有优惠券
        getPrefs().putBoolean(KEY_IS_HAS_COUPON, true)

        // The first enable overwrites every start time; later enables only fill in missing ones.
        if (!isCouponEnabled()) {
            // 未启用，直接激活所有优惠券
            activateCoupons()
        } else {
            // 已启用，只初始化缺失的开始时间
            initCouponStartTimes()
        }
        setHasCoupon(true)
        // 立即刷新当前商品的优惠券
        if (getSelectedGoods() != null) {
            refreshCoupon()
        }
    }

    /**
     * Huawei devices count as having coupons even if the preference was never set.
     */
    override fun restoreCouponState() {
        // 恢复 hasCoupon 标记：记录过有优惠券或为华为设备时视为有优惠券
        setHasCoupon(getPrefs().getBoolean(KEY_IS_HAS_COUPON, false) || HuaweiUtils.isHuawei())
        // 从本地数据库读取上次保存的优惠券列表
        savedCoupons = LitePal.findAll(CouponModel::class.java)
        // 如果优惠券未启用，清除数据库中的优惠券
        if (!isCouponEnabled()) {
            // The table is emptied, but savedCoupons still holds the rows read just above.
            LitePal.deleteAll(CouponModel::class.java)
        }
        // 重新拉取活动配置
        queryActivityConfig()
    }

    /**
     * Only coupons whose vipType equals the selected productKey are reset. The fetched copies
     * change in memory, and the stored copies are also saved.
     */
    override fun resetCouponStartTimes() {
        super.resetCouponStartTimes()
        // 重置当前商品对应优惠券的开始时间
        if (coupons != null) {
            for (coupon in coupons!!) {
                if (TextUtils.equals(getSelectedGoods()?.productKey, coupon.vipType)) {
                    coupon.couponStartTime = 0
                }
            }
        }

        // 重置已保存优惠券的开始时间
        if (savedCoupons != null) {
            for (coupon in savedCoupons!!) {
                if (TextUtils.equals(getSelectedGoods()?.productKey, coupon.vipType)) {
                    coupon.couponStartTime = 0
                    coupon.saveOrUpdate(VIP_TYPE_WHERE, coupon.vipType)
                }
            }
        }

        updateCouponUi(currentCoupon)
    }

    /**
     * 同步优惠券到数据库（仅在优惠券已启用时）
     * - 按 vipType 匹配已保存记录的开始时间后逐个 saveOrUpdate，保留原有开始时间
     * - 服务端本次未返回的优惠券：从本地数据库删除
     * - 同步后重新读取 savedCoupons
     */
    fun syncCouponsToDatabase() {
        // When coupons are disabled, nothing is written and savedCoupons stays as it was.
        if (!isCouponEnabled()) {
            return
        }

        // 逐个入库，保留已存在记录的开始时间
        coupons?.forEachIndexed { _, coupon ->
            // 在 savedCoupons 中查找对应记录（按 vipType 匹配）
            savedCoupons?.forEach { saved ->
                if (TextUtils.equals(saved.vipType, coupon.vipType)) {
                    // If several stored rows share a vipType, the last one wins. With no match,
                    // the server's start time is kept.
                    coupon.couponStartTime = saved.couponStartTime
                }
            }
            // 保存（已存在则按 vipType 更新）
            coupon.saveOrUpdate(VIP_TYPE_WHERE, coupon.vipType)
        }

        // 清理服务端已下线的优惠券（本次服务端没返回该 vipType 时，从本地也删除）
        savedCoupons?.forEach { saved ->
            var stillExists = false
            // A stored row survives only if some fetched coupon has the same vipType. For example,
            // stored [a, b] against fetched [a] deletes b, and a null coupons list deletes every
            // stored row.
            coupons?.forEach { fresh ->
                if (TextUtils.equals(saved.vipType, fresh.vipType)) {
                    stillExists = true
                }
            }
            if (!stillExists) {
                saved.delete()
            }
        }

        // 同步后刷新本地缓存
        savedCoupons = LitePal.findAll(CouponModel::class.java)
    }

    companion object {
        /** LitePal 按 vipType 更新的 where 子句 */
        private const val VIP_TYPE_WHERE = "viptype=?"
        /** 保存"是否有优惠券"的 SharedPreferences key */
        private const val KEY_IS_HAS_COUPON = "key_is_has_coupon"

        // 请求事件码
        private const val REQUEST_ACTIVITY_CONFIG = 10001
    }
}
