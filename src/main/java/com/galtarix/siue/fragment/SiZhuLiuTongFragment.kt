/*
 * Loads the saved chart from shared preferences as JSON, turns each of its pillars into a
 * SiZhuLiuTongModel row and hands the rows to viewFourPillars. A text tap on that view opens
 * NounParaphraseDialog with one of two string resources. All of this runs in one coroutine on the
 * main thread, started from initKotlinWidget.
 */
package com.galtarix.siue.fragment

import android.text.TextUtils
import androidx.lifecycle.lifecycleScope
import app.feedback.SharedPrefsStore
import app.main.BaseAdActivity
import com.galtarix.siue.R
import com.galtarix.siue.dialog.NounParaphraseDialog
import com.galtarix.siue.entity.CSBasicModel
import com.galtarix.siue.entity.SiZhuLiuTongModel
import com.galtarix.siue.util.data.SiZhuLiuTongRelationsUtils
import com.google.gson.Gson
import kotlinx.android.synthetic.main.fragment_sizhu_liutong.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SiZhuLiuTongFragment : BaseAdActivity() {

    override fun initKotlinWidget() {
        lifecycleScope.launch(Dispatchers.Main) {
            val csStickModelStr =
                SharedPrefsStore(mContext, "sp_name_cs_detail_data").getString(
                    "key_composing_stick_model",
                    ""
                )
            // Gson gives null when there is no usable JSON, and then the coroutine stops, so the
            // view keeps no rows and no click listener.
            val csBasicModel = Gson().fromJson(csStickModelStr, CSBasicModel::class.java) ?: return@launch
            // The view is filled here, so this stays on the main thread.
            withContext(Dispatchers.Main) {
                val list = arrayListOf<SiZhuLiuTongModel>()
                for (baZiOnSiZhuModel in csBasicModel.baZiListOnSiZhu) {
                    // Only the first line of fuXin is kept, so "A\nB" becomes "A".
                    val fuXinArr = baZiOnSiZhuModel.fuXin.split("\n")
                    val tianGan = baZiOnSiZhuModel.tianGan
                    val diZhi = baZiOnSiZhuModel.diZhi
                    val zhuXin = baZiOnSiZhuModel.zhuXin
                    val fuXin = if (fuXinArr.isNotEmpty()) fuXinArr[0] else ""
                    // The relation for each row is worked out by SiZhuLiuTongRelationsUtils from
                    // the pillar's tianGan and diZhi.
                    val diZhiRel =
                        SiZhuLiuTongRelationsUtils.getHeadOrFootCut(
                            baZiOnSiZhuModel.tianGan,
                            baZiOnSiZhuModel.diZhi
                        )
                    list.add(SiZhuLiuTongModel(tianGan, diZhi, zhuXin, fuXin, diZhiRel))
                }
                viewFourPillars.setListSiZhu(list)
                viewFourPillars.setOnTextClickListener { txtTag ->
                    val desc = if (TextUtils.equals(txtTag, "截脚")) getString(R.string.text_desc_jie_jiao) else getString(R.string.text_desc_gai_tou)
                    NounParaphraseDialog(mContext, txtTag, desc).show()
                }
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_sizhu_liutong
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {

        /**
         * Builds a new instance with no arguments, since all of its data comes from shared
         * preferences.
         */
        fun newInstance(): SiZhuLiuTongFragment {
            return SiZhuLiuTongFragment()
        }
    }
}
