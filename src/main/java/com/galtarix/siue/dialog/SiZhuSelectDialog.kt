package com.galtarix.siue.dialog

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.Checkable
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.bazi.adapter.SiZhuDateAdapter
import app.bazi.adapter.SiZhuSelectAdapter
import app.bazi.adapter.TextAdapter
import app.common.base.BaseBottomSheetDialog
import app.bazi.util.view.lastClickTime
import app.common.ui.widget.dialog.DialogHelper
import com.galtarix.siue.R
import com.galtarix.siue.entity.GridSpaceItemDecoration
import com.galtarix.siue.entity.SiZhuDateModel
import com.galtarix.siue.entity.SiZhuDateResp
import com.galtarix.siue.entity.SiZhuSelectModel
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import rxhttp.wrapper.param.RxHttp

class SiZhuSelectDialog(private val mContext: Context) : BaseBottomSheetDialog(mContext) {
    private var loadingDialog: DialogHelper? = null

    interface IOnDateSelectListener {
        fun onDateSelect(date: String, baZiDesc: String)
        /**
         * Default is a no-op, so implementers only need onDateSelect.
         */
        fun onClickCancel() {}
    }

    private var mListener: SiZhuSelectDialog.IOnDateSelectListener? = null
    private var mBaziDesc: String = ""
    private val listTianGan: ArrayList<String> =
        arrayListOf("甲", "乙", "丙", "丁", "戊", "己", "庚", "辛", "壬", "癸")
    private val listDiZhi2: ArrayList<String> = arrayListOf("丑", "卯", "巳", "未", "酉", "亥")
    private val listDiZhi1: ArrayList<String> = arrayListOf("子", "寅", "辰", "午", "申", "戌")
    private lateinit var mAdapterSiZhu: SiZhuSelectAdapter
    private lateinit var mAdapterBaZi: TextAdapter
    private lateinit var mAdapterDate: SiZhuDateAdapter

    override fun getContentViewId(): Int {
        return R.layout.dialog_sizhu_select
    }


    override fun initView() {
        val tvCancel = findViewById<TextView>(R.id.tvCancel)
        tvCancel.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            // Ignore repeated clicks within 400 ms (checkable views always pass)
            if (currentTimeMillis - tvCancel.lastClickTime > 400L || tvCancel is Checkable) {
                tvCancel.lastClickTime = currentTimeMillis
                mListener?.onClickCancel()
                dismiss()
            }
        }
        val tvOk = findViewById<TextView>(R.id.tvOk)
        tvOk.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - tvOk.lastClickTime > 400L || tvOk is Checkable) {
                tvOk.lastClickTime = currentTimeMillis
                getDateOnSiZhu()
            }
        }
        initAdapter()
        initBaZiAdapter()
        initSiZhuDateAdapter()
    }

    /**
     * Builds one space-separated token per pillar, e.g. "甲子 乙亥 丙辰 戊子". If either half of a pillar
     * is "未知", that pillar becomes "时辰未知". getDateOnSiZhu splits on spaces and reads four tokens,
     * so a pillar token must never contain a space.
     */
    private fun getBaZiDesc(): String {
        val sb = StringBuilder()
        mAdapterSiZhu.data.forEachIndexed { index, siZhuSelectModel ->
            if (TextUtils.equals(siZhuSelectModel.tianGanValue, "未知") ||
                TextUtils.equals(siZhuSelectModel.diZhinValue, "未知")
            ) {
                sb.append("时辰未知")
            } else {
                sb.append(siZhuSelectModel.tianGanValue).append(siZhuSelectModel.diZhinValue)
            }
            if (index < mAdapterSiZhu.data.size - 1) {
                sb.append(" ")
            }
        }
        return sb.toString()
    }

    /**
     * Returns the stem list when isTianGan is true. Otherwise it returns the branches that pair
     * with sValue by index parity. Even-index stems (甲, 丙, 戊, 庚, 壬) get listDiZhi1 and odd-index
     * stems get listDiZhi2. A value not in listTianGan, such as "未知", falls back to listDiZhi1.
     */
    private fun getBaZiList(sValue: String, isTianGan: Boolean): List<String> {
        if (isTianGan) {
            return setUnknown(listTianGan)
        }
        listTianGan.forEachIndexed { index, s ->
            if (TextUtils.equals(sValue, s) && index % 2 == 0) {
                return setUnknown(listDiZhi1)
            } else if (TextUtils.equals(sValue, s) && index % 2 != 0) {
                return setUnknown(listDiZhi2)
            }
        }
        return setUnknown(listDiZhi1)
    }

    private fun initAdapter() {
        mAdapterSiZhu = SiZhuSelectAdapter()
        findViewById<RecyclerView>(R.id.rvSiZhu).layoutManager = GridLayoutManager(context, 4)
        findViewById<RecyclerView>(R.id.rvSiZhu).addItemDecoration(GridSpaceItemDecoration(4, 10, 30))
        findViewById<RecyclerView>(R.id.rvSiZhu).adapter = mAdapterSiZhu
        // Only the stem and branch cells trigger the child-click handler below. The tapped cell
        // sets which list the grid shows.
        mAdapterSiZhu.addChildClickViewIds(R.id.tvTianGan, R.id.tvDiZhi)
        mAdapterSiZhu.setOnItemChildClickListener { adapter, view, position ->
            mAdapterSiZhu.selectedPosition = position
            val item = mAdapterSiZhu.getItem(position) as SiZhuSelectModel
            when (view.id) {
                R.id.tvTianGan -> {
                    mAdapterSiZhu.tianGanSelected = true
                    mAdapterBaZi.setNewData(getBaZiList(item.tianGanValue, true))
                }

                R.id.tvDiZhi -> {
                    mAdapterSiZhu.tianGanSelected = false
                    mAdapterBaZi.setNewData(getBaZiList(item.tianGanValue, false))
                }
            }
        }
        // Default pillars in order: year, month, day, hour. Index 3 is treated as the hour pillar
        // by setUnknown.
        val listSiZhu: MutableList<SiZhuSelectModel> = arrayListOf(
            SiZhuSelectModel("年柱", "甲", "子"),
            SiZhuSelectModel("月柱", "乙", "亥"),
            SiZhuSelectModel("日柱", "丙", "辰"),
            SiZhuSelectModel("时柱", "戊", "子")
        )
        mAdapterSiZhu.setNewData(listSiZhu)
        mBaziDesc = getBaZiDesc()
    }

    private fun initBaZiAdapter() {
        mAdapterBaZi = TextAdapter()
        findViewById<RecyclerView>(R.id.rvSiZhuBaZi).layoutManager = GridLayoutManager(context, 5)
        findViewById<RecyclerView>(R.id.rvSiZhuBaZi).addItemDecoration(
            GridSpaceItemDecoration(5, 10, 20)
        )
        findViewById<RecyclerView>(R.id.rvSiZhuBaZi).adapter = mAdapterBaZi
        // A stem pick switches the grid to the matching branches for the same pillar. A branch
        // pick moves selection to the next pillar's stem. On the last pillar, a branch pick only
        // redraws that cell. Any change hides the earlier date results, because they no longer
        // match the pillars.
        mAdapterBaZi.setOnItemClickListener { adapter, view, position ->
            val value = mAdapterBaZi.getItem(position)
            val item = mAdapterSiZhu.selectedItem as SiZhuSelectModel
            val curPosition = mAdapterSiZhu.selectedPosition
            if (mAdapterSiZhu.tianGanSelected) {
                item.tianGanValue = value
                mAdapterSiZhu.tianGanSelected = false
                mAdapterBaZi.setNewData(getBaZiList(item.tianGanValue, false))
            } else {
                item.diZhinValue = value
                if (curPosition < mAdapterSiZhu.data.size - 1) {
                    mAdapterSiZhu.selectedPosition += 1
                    mAdapterSiZhu.tianGanSelected = true
                    mAdapterBaZi.setNewData(getBaZiList(item.tianGanValue, true))
                } else {
                    mAdapterSiZhu.notifyItemChanged(mAdapterSiZhu.selectedPosition)
                }
            }
            findViewById<LinearLayout>(R.id.viewSiZhuDate).visibility = View.GONE
        }
        mAdapterBaZi.setNewData(listTianGan)
    }

    private fun initSiZhuDateAdapter() {
        mAdapterDate = SiZhuDateAdapter()
        findViewById<RecyclerView>(R.id.rvSiZhuDate).layoutManager =
            LinearLayoutManager(context)
        findViewById<RecyclerView>(R.id.rvSiZhuDate).adapter = mAdapterDate
        mAdapterDate.setOnItemClickListener { adapter, _, position ->
            val item = mAdapterDate.getItem(position) as SiZhuDateModel
            // mBaziDesc is filled in initAdapter and refreshed on each query, so this toast only
            // shows if the description came out empty.
            if (TextUtils.isEmpty(mBaziDesc)) {
                Toast.makeText(context, "请选择四柱信息", Toast.LENGTH_SHORT).show()
                return@setOnItemClickListener
            }
            // Passes the description captured at query time, not the current selection, because
            // editing a pillar hides this list.
            mListener?.onDateSelect(item.formatDate, mBaziDesc)
            dismiss()
        }
    }

    /**
     * Edits the passed list in place and returns that same list. Only the hour pillar (position 3)
     * offers "未知", and it is always placed last. Removing it before re-adding keeps it from
     * appearing twice when a list is reused.
     */
    private fun setUnknown(list: MutableList<String>): List<String> {
        if (mAdapterSiZhu.selectedPosition == 3) {
            list.remove("未知")
            list.add("未知")
        } else {
            list.remove("未知")
        }
        return list
    }

    private fun getDateOnSiZhu() {
        showLoadingC("正在查询")
        mBaziDesc = getBaZiDesc()
        // Expects exactly four tokens, one per pillar, from getBaZiDesc.
        val tempSiZhu = mBaziDesc.split(" ")
        RxHttp.get("api/baZi/getDateOnSiZhu")
            .addParam("appid", "YOUR_APP_ID")
            .addParam("baZiYear", tempSiZhu[0])
            .addParam("baZiMonth", tempSiZhu[1])
            .addParam("baZiDay", tempSiZhu[2])
            .addParam("baZiHour", tempSiZhu[3].replace("时辰未知", ""))
            .asClass(SiZhuDateResp::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                hideLoading()
                // A 200 response with an empty obj list is handled the same as a failed lookup.
                if (it.code == 200 && !it.obj.isEmpty()) {
                    findViewById<LinearLayout>(R.id.viewSiZhuDate).visibility = View.VISIBLE
                    mAdapterDate.setNewData(it.obj)
                } else {
                    findViewById<LinearLayout>(R.id.viewSiZhuDate).visibility = View.GONE
                    Toast.makeText(context, "查找范围内无该八字数据。", Toast.LENGTH_SHORT).show()
                }
            }, {
                hideLoading()
                findViewById<LinearLayout>(R.id.viewSiZhuDate).visibility = View.GONE
                Toast.makeText(context, "查找范围内无该八字数据", Toast.LENGTH_SHORT).show()
            })
    }

    fun setOnDateSelectListener(listener: IOnDateSelectListener) {
        this.mListener = listener
    }

    private fun showLoadingC(msg: String) {
        // Replaces the reference each time. hideLoading dismisses only the most recently built
        // dialog.
        loadingDialog = null
        loadingDialog = DialogHelper.DialogBuilder(context)
            .setStyle(1)
            .setMessage(msg)
            .build()
        loadingDialog?.show()
    }

    private fun hideLoading() {
        loadingDialog?.dismiss()
    }


}
