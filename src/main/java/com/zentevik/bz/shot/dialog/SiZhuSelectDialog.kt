/*
 * Shows a dialog where the user picks a heavenly stem and an earthly branch for each of four
 * pillars, then asks a server for the birth dates that match them. The pillar grid (mAdapterSiZhu)
 * tracks which pillar and which half is being edited. The option grid (mAdapterBaZi) is refilled
 * with stems or with branches that fit the current stem, and each tap on it writes a value back
 * and moves the cursor on. Confirming builds a space-separated description, sends it to the server
 * and lists the dates it returns. Tapping a date passes it to mListener and closes the dialog.
 */
package com.zentevik.bz.shot.dialog

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.galtarix.siue.R
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog
import com.zentevik.bz.shot.adapter.BaZiAdapter2
import com.zentevik.bz.shot.adapter.DateAdapter
import com.zentevik.bz.shot.adapter.SiZhuAdapter
import com.zentevik.bz.shot.base.BaseDialog
import com.zentevik.bz.shot.entity.GridSpaceItemDecoration
import com.zentevik.bz.shot.entity.SiZhuDateModel
import com.zentevik.bz.shot.entity.SiZhuDateResp
import com.zentevik.bz.shot.entity.SiZhuSelectModel
import com.zentevik.bz.shot.util.click.singleClick
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import kotlinx.android.synthetic.main.dialog_si_zhu_select.*
import rxhttp.wrapper.param.RxHttp

class SiZhuSelectDialog(private val mContext: Context) : BaseDialog(mContext) {

    /**
     * Callback for the dialog's outcome; onClickCancel has an empty default body, so an
     * implementer only has to supply onDateSelect.
     */
    interface IOnDateSelectListener {
        fun onDateSelect(date:String,baZiDesc:String)
        fun onClickCancel() {}
    }

    private lateinit var mAdapterSiZhu: SiZhuAdapter
    private lateinit var mAdapterBaZi: BaZiAdapter2
    private lateinit var mAdapterDate: DateAdapter
    /**
     * Space-separated pillar text, such as "甲子 乙亥 丙辰 戊子"; it is filled by initAdapter and
     * getDateOnSiZhu and checked before a date may be picked.
     */
    private var mBaziDesc: String = ""
    private var loadingDialog: QMUITipDialog? = null

    private val listTianGan = arrayListOf("甲", "乙", "丙", "丁", "戊", "己", "庚", "辛", "壬", "癸")
    /**
     * Branches offered after an odd-index stem (乙, 丁, 己, 辛, 癸).
     */
    private val listDiZhi2 = arrayListOf("丑", "卯", "巳", "未", "酉", "亥")
    /**
     * Branches offered after an even-index stem (甲, 丙, 戊, 庚, 壬).
     */
    private val listDiZhi1 = arrayListOf("子", "寅", "辰", "午", "申", "戌")

    var mListener: IOnDateSelectListener? = null

    override fun initView() {
        tvCancel.singleClick {
            mListener?.onClickCancel()
            dismiss()
        }

        tvOk.singleClick {
            getDateOnSiZhu()
        }

        initAdapter()
        initBaZiAdapter()
        initSiZhuDateAdapter()
    }

    override fun getContentViewId(): Int {
        return R.layout.dialog_si_zhu_select
    }

    private fun initSiZhuDateAdapter() {
        mAdapterDate = DateAdapter()
        rvSiZhuDate.layoutManager = LinearLayoutManager(context)
        rvSiZhuDate.adapter = mAdapterDate

        // A date can be passed on only once a pillar description exists; otherwise a toast asks
        // the user to choose the pillars first.
        mAdapterDate.setOnItemClickListener { adapter, view, position ->
            val item = mAdapterDate.getItem(position) as SiZhuDateModel
            if (TextUtils.isEmpty(mBaziDesc)) {
                val toast = Toast.makeText(context, "请选择四柱信息", Toast.LENGTH_SHORT)
                toast.show()
                return@setOnItemClickListener
            }
            mListener?.onDateSelect(item.formatDate,mBaziDesc)
            dismiss()

        }
    }

    private fun initBaZiAdapter() {
        mAdapterBaZi = BaZiAdapter2()
        rvSiZhuBaZi.layoutManager = GridLayoutManager(context, 5)
        // The first argument matches the grid's five columns.
        rvSiZhuBaZi.addItemDecoration(GridSpaceItemDecoration(5, 10, 20))
        rvSiZhuBaZi.adapter = mAdapterBaZi

        mAdapterBaZi.setOnItemClickListener { adapter, view, position ->
            val itemData = mAdapterBaZi.getItem(position) as String
            val item = mAdapterSiZhu.selectItem
            if (mAdapterSiZhu.isSelectTianGan) {
                // After a stem is set, the same pillar switches to branch entry, and the options
                // become branches that fit the new stem.
                item?.tianGanValue = itemData
                mAdapterSiZhu.isSelectTianGan = false
                mAdapterBaZi.e0(getBaZiList(item!!.tianGanValue, false))
            } else {
                item?.diZhinValue = itemData
                // After a branch is set, the cursor moves to the next pillar's stem, and stem
                // options are shown. On the last pillar there is nowhere to advance, so only that
                // cell is redrawn.
                if (mAdapterSiZhu.selectIndex < mAdapterSiZhu.data.size - 1) {
                    mAdapterSiZhu.selectIndex += 1
                    mAdapterSiZhu.isSelectTianGan = true
                    mAdapterBaZi.e0(getBaZiList(item!!.tianGanValue, true))
                }else{
                    mAdapterSiZhu.notifyItemChanged(mAdapterSiZhu.selectIndex)
                }
            }
            // Any change to the pillars hides the date list, since it was found for the old
            // selection.
            viewSiZhuDate.visibility = View.GONE

        }
        mAdapterBaZi.e0(listTianGan)
    }

    private fun initAdapter() {
        mAdapterSiZhu = SiZhuAdapter()
        rvSiZhu.layoutManager = GridLayoutManager(context, 4)
        rvSiZhu.addItemDecoration(GridSpaceItemDecoration(4, 10, 30))
        rvSiZhu.adapter = mAdapterSiZhu
        mAdapterSiZhu.addChildClickViewIds(R.id.tvTianGan, R.id.tvDiZhi)
        // Tapping a pillar's stem or branch cell makes that pillar current and loads the matching
        // options. Branch options depend on the pillar's existing stem.
        mAdapterSiZhu.setOnItemChildClickListener { adapter, view, position ->
            mAdapterSiZhu.selectIndex = position
            var items = mAdapterSiZhu.getItem(position) as SiZhuSelectModel?
            if (view.id == R.id.tvTianGan) {
                mAdapterSiZhu.isSelectTianGan = true
                mAdapterBaZi.e0(getBaZiList(items!!.tianGanValue, true))
            } else if (view.id == R.id.tvDiZhi) {
                mAdapterSiZhu.isSelectTianGan = false
                mAdapterBaZi.e0(getBaZiList(items!!.tianGanValue, false))
            }
        }

        val list: ArrayList<SiZhuSelectModel> = arrayListOf(
            SiZhuSelectModel("年柱", "甲", "子"),
            SiZhuSelectModel("月柱", "乙", "亥"),
            SiZhuSelectModel("日柱", "丙", "辰"),
            SiZhuSelectModel("时柱", "戊", "子")
        )

        mAdapterSiZhu.e0(list)

        // Sets the description from the default pillars so a date can be picked even before the
        // user edits them.
        mBaziDesc = getBaZiDesc()
    }

    private fun getBaZiList(tianGan: String, isTianGan: Boolean): List<String> {
        var ret: MutableList<String>

        // When stems are wanted, the tianGan argument is ignored.
        if (isTianGan) {
            ret = listTianGan
            return setUnknown(ret)
        }

        // A stem's index parity picks the branch list. 丙 is at index 2, which is even, so it gets
        // listDiZhi1; 乙 at index 1 gets listDiZhi2. A stem not in the list, such as "未知", falls
        // through to listDiZhi1.
        for (i in listTianGan.indices) {
            if (TextUtils.equals(tianGan, listTianGan[i]) && i % 2 == 0) {
                ret = listDiZhi1
                return setUnknown(ret)
            } else if (TextUtils.equals(tianGan, listTianGan[i]) && i % 2 != 0) {
                ret = listDiZhi2
                return setUnknown(ret)
            }
        }

        ret = listDiZhi1
        return setUnknown(ret)
    }

    /**
     * Changes the shared field list in place. Only the fourth pillar (index 3, the hour) offers
     * "未知". Removing it before re-adding keeps a single copy at the end, and for the other pillars
     * it is removed.
     */
    private fun setUnknown(list: MutableList<String>): MutableList<String> {
        if (mAdapterSiZhu.selectIndex == 3) {
            list.remove("未知")
            list.add("未知")
        } else {
            list.remove("未知")
        }
        return list
    }

    /**
     * 根据四柱获取出生年月日
     */
    fun getDateOnSiZhu() {
        showLoadingC("正在查询")

        mBaziDesc = getBaZiDesc()
        // Split on spaces into the year, month, day and hour parts, in that order.
        val split = mBaziDesc.split(" ")

        RxHttp.s("api/baZi/getDateOnSiZhu")
            .w("appid", "YOUR_APP_ID")
            .w("baZiYear", split[0]) //年柱
            .w("baZiMonth", split[1]) //月柱
            .w("baZiDay", split[2]) //日柱
            .w("baZiHour", split[3].replace("时辰未知","")) //时柱
            .asClass(SiZhuDateResp::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                hideLoading()
                // Dates are shown only for code 200 with a non-empty result. An empty result and a
                // failed request both hide the list and show a toast.
                if (it.code == 200 && !it.obj.isEmpty()) {
                    viewSiZhuDate.visibility = View.VISIBLE
                    mAdapterDate.e0(it.obj)
                } else {
                    viewSiZhuDate.visibility = View.GONE
                    val toast = Toast.makeText(context, "查找范围内无该八字数据。", Toast.LENGTH_SHORT)
                    toast.show()
                }
            }, {
                hideLoading()
                viewSiZhuDate.visibility = View.GONE
                val toast = Toast.makeText(context, "查找范围内无该八字数据", Toast.LENGTH_SHORT)
                toast.show()
            })

    }

    /**
     * 获取八字
     */
    private fun getBaZiDesc(): String {
        val sb = StringBuilder()
        mAdapterSiZhu.data.forEachIndexed { index, item ->
            if (TextUtils.equals(item.tianGanValue, "未知") || TextUtils.equals(item.diZhinValue, "未知")) {
                sb.append("时辰未知")
            } else {
                sb.append(item.tianGanValue)
                    .append(item.diZhinValue)
            }
            // A space goes between pillars only, never after the last one.
            if (index < mAdapterSiZhu.data.size - 1) sb.append(" ")
        }
        return sb.toString()
    }

    private fun showLoadingC(text: String) {
        // Each call builds and shows a new tip dialog, and only the newest one is kept for
        // hideLoading to dismiss.
        loadingDialog = null
        loadingDialog = QMUITipDialog.Builder(context)
            .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
            .setTipWord(text)
            .create()
            .apply { show() }
    }

    private fun hideLoading() {
        loadingDialog?.dismiss()
    }

    fun setOnDateSelectListener(listener: IOnDateSelectListener) {
        this.mListener = listener
    }
}
