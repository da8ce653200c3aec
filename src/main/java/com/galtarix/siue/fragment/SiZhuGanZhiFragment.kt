/*
 * Shows a four-pillar summary table and two lists of combination results, each in its own vertical
 * RecyclerView. On init, the three adapters are created first. A coroutine then reads a JSON
 * string from shared preferences and parses it into a CSBasicModel. It splits that model's pillar
 * list into parallel tianGan and diZhi lists. Those lists fill a three-row info table and feed
 * BaziCombiner, whose results fill the other two adapters.
 */
package com.galtarix.siue.fragment

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.bazi.adapter.FourPillarsProvider
import app.bazi.adapter.GanZhiBasicInfoAdapter
import app.main.BaseAdActivity
import app.feedback.SharedPrefsStore
import app.bazi.shishen.BaziCombiner
import com.galtarix.siue.R
import com.galtarix.siue.entity.CSBasicModel
import com.galtarix.siue.entity.SiZhuGanZhiBasicInfoModel
import com.google.gson.Gson
import kotlinx.android.synthetic.main.fragment_si_zhu_gan_zhi.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SiZhuGanZhiFragment : BaseAdActivity() {

  private lateinit var mAdapterDiZhi: FourPillarsProvider

  private lateinit var mAdapterInfo: GanZhiBasicInfoAdapter

  private lateinit var mAdapterTianGan: FourPillarsProvider

  override fun getLayoutId() = R.layout.fragment_si_zhu_gan_zhi

  override fun initKotlinWidget() {
    // The adapters must be created before the coroutine fills them, because touching an
    // uninitialized lateinit field throws.
    initInfoRecycler()
    initTianGanRecycler()
    initDiZhiRecycler()
    lifecycleScope.launch(Dispatchers.Main) {
      val compositeStickData = SharedPrefsStore(mContext, "sp_name_cs_detail_data")
          .getString("key_composing_stick_model", "")
      // If parsing yields null, the coroutine exits and all three lists stay empty.
      val csBasicModel = Gson().fromJson(compositeStickData, CSBasicModel::class.java) ?: return@launch
      // The adapters are filled here, so this stays on the main thread.
      withContext(Dispatchers.Main) {
        val listTianGan = ArrayList<String>()
        val listDiZhi = ArrayList<String>()
        // Each entry adds one value to listTianGan and one to listDiZhi, so index i of both lists
        // refers to the same pillar.
        for (sizhuGanZhi in csBasicModel.baZiListOnSiZhu) {
          listTianGan.add(sizhuGanZhi.tianGan)
          listDiZhi.add(sizhuGanZhi.diZhi)
        }
        val modelTitle = SiZhuGanZhiBasicInfoModel("年柱", "月柱", "日柱", "时柱")
        // Indices 0 to 3 need at least four pillar entries, and fewer throws
        // IndexOutOfBoundsException. Any extra entries are left out of this table but still reach
        // BaziCombiner.
        val modelTiangan = SiZhuGanZhiBasicInfoModel(listTianGan[0], listTianGan[1], listTianGan[2],
            listTianGan[3])
        val modelDizhi = SiZhuGanZhiBasicInfoModel(listDiZhi[0], listDiZhi[1], listDiZhi[2],
            listDiZhi[3])
        // The table shows the title row first, then the tianGan row, then the diZhi row.
        val mutableListInfo = arrayListOf<SiZhuGanZhiBasicInfoModel>(modelTitle, modelTiangan,
            modelDizhi)
        mAdapterInfo.setNewData(mutableListInfo)
        //天干与天干结果
        val mutableListTianGan = BaziCombiner.collectCombinationsOfTwoAndThree(listTianGan)
        mAdapterTianGan.setNewData(mutableListTianGan)
        //天干与地支结果
        //地支与地支
        val mutableListDiZhi = BaziCombiner.collectCombinationsOfTwoAndThree(listDiZhi, listTianGan, listDiZhi)
        mAdapterDiZhi.setNewData(mutableListDiZhi)
      }
    }
  }

  fun initDiZhiRecycler() {
    mAdapterDiZhi = FourPillarsProvider()
    rvSiZhuDiZhi.layoutManager = LinearLayoutManager(mContext)
    rvSiZhuDiZhi.adapter = mAdapterDiZhi
  }

  fun initTianGanRecycler() {
    mAdapterTianGan = FourPillarsProvider()
    rvSiZhuTianGan.layoutManager = LinearLayoutManager(mContext)
    rvSiZhuTianGan.adapter = mAdapterTianGan
  }

  fun initInfoRecycler() {
    mAdapterInfo = GanZhiBasicInfoAdapter()
    rvSiZhu.layoutManager = LinearLayoutManager(mContext)
    rvSiZhu.adapter = mAdapterInfo
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }

  companion object {

    fun newInstance() = SiZhuGanZhiFragment()
  }
}
