/*
 * Reads a saved chart as JSON from shared preferences on the IO dispatcher and parses it into a
 * CSBasicModel. It then switches to the main thread, turns each pillar into a SiZhuLiuTongModel
 * and hands the list to viewFourPillars. Tapping a label in that view opens a
 * NounParaphraseDialog, and the description it shows depends on whether the tapped text is 截脚.
 */
package com.zentevik.bz.shot.fragment

import android.text.TextUtils
import androidx.lifecycle.lifecycleScope
import com.galtarix.siue.R
import com.google.gson.Gson
import com.zentevik.bz.shot.base.BaseFragment
import com.zentevik.bz.shot.dialog.NounParaphraseDialog
import com.zentevik.bz.shot.entity.CSBasicModel
import com.zentevik.bz.shot.entity.SiZhuLiuTongModel
import com.zentevik.bz.shot.util.SpUtils
import com.zentevik.bz.shot.util.data.SiZhuLiuTongRelationsUtils
import kotlinx.android.synthetic.main.fragment_si_zhu_liu_tong.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 描述：四柱流通
 *
 */
class SiZhuLiuTongFragment : BaseFragment() {

    override fun getLayoutId(): Int {
        return R.layout.fragment_si_zhu_liu_tong
    }

    override fun initKotlinWidget() {
        // The coroutine runs in the fragment's lifecycleScope, so it is cancelled when that
        // lifecycle is destroyed.
        lifecycleScope.launch(Dispatchers.IO) {
            val value = SpUtils(mContext, "sp_name_cs_detail_data").getString("key_composing_stick_model", "")
            // If nothing is stored, the empty default makes Gson return null here, so the
            // coroutine returns before the next step.
            val model = Gson().fromJson(value, CSBasicModel::class.java) ?: return@launch
            // Views may only be changed on the main thread, so building and binding the list
            // happen here.
            withContext(Dispatchers.Main) {
                val list = arrayListOf<SiZhuLiuTongModel>()
                model.baZiListOnSiZhu.forEach { baZi ->
                    val strArr = baZi.fuXin.split("\n")
                    val tgDz = baZi.tianGan
                    val tgDi = baZi.diZhi
                    val tgIn = baZi.zhuXin
                    // split always returns at least one element, so this takes the text before the
                    // first newline; for example, "A\nB" gives "A".
                    val cg = if (strArr.isNotEmpty()) strArr[0] else ""
                    // The relation depends only on tianGan and diZhi.
                    val relations = SiZhuLiuTongRelationsUtils.getRestrictiveRelation(baZi.tianGan, baZi.diZhi)
                    val siZhuLiuTongModel = SiZhuLiuTongModel(tgDz, tgDi, tgIn, cg, relations)
                    list.add(siZhuLiuTongModel)
                }
                viewFourPillars.setListSiZhu(list)
                viewFourPillars.setOnTextClickListener {
                    // Any tapped text other than 截脚 gets the gai tou description.
                    val desc =
                        if (TextUtils.equals(it, "截脚")) getString(R.string.text_desc_jie_jiao) else getString(
                            R.string.text_desc_gai_tou
                        )
                    NounParaphraseDialog(mContext, it, desc).show()
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * Returns a new instance with no arguments set.
         */
        fun create3(): SiZhuLiuTongFragment {
            return SiZhuLiuTongFragment()
        }
    }
}
