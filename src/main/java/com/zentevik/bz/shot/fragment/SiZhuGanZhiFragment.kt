/*
 * Shows a saved chart's four pillars as a three-row summary table plus separate stem and branch
 * lists. initKotlinWidget first creates the three recyclers and their adapters, then reads a
 * stored JSON string through SpUtils on the IO dispatcher and parses it with Gson into a
 * CSBasicModel. It then switches to the main thread, splits each pillar into its stem and branch
 * strings, and feeds the three adapters from those two lists. The adapters are lateinit, so the
 * recycler setup calls must run before the coroutine reaches them.
 */
package com.zentevik.bz.shot.fragment

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.galtarix.siue.R
import com.google.gson.Gson
import com.zentevik.bz.shot.adapter.GanZhiAdapter
import com.zentevik.bz.shot.adapter.SiZhuInfoAdapter
import com.zentevik.bz.shot.base.BaseFragment
import com.zentevik.bz.shot.entity.CSBasicModel
import com.zentevik.bz.shot.entity.SiZhuGanZhiBasicInfoModel
import com.zentevik.bz.shot.util.SpUtils
import com.zentevik.bz.shot.util.data.BaZiDataUtils
import kotlinx.android.synthetic.main.fragment_si_zhu_gan_zhi.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SiZhuGanZhiFragment : BaseFragment() {


    /**
     * Backs the summary table: a header row, then one row of stems and one row of branches.
     */
    private lateinit var mAdapterInfo: SiZhuInfoAdapter
    /**
     * Stem and branch screens use two separate GanZhiAdapter instances, so each list keeps its own
     * items.
     */
    private lateinit var mAdapterTianGan: GanZhiAdapter
    private lateinit var mAdapterDiZhi: GanZhiAdapter
    override fun getLayoutId(): Int {
        return R.layout.fragment_si_zhu_gan_zhi
    }

    companion object {
        fun newInstance() = SiZhuGanZhiFragment()
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    private fun initInfoRecycler() {
        mAdapterInfo = SiZhuInfoAdapter()
        rvSiZhu.layoutManager =
            LinearLayoutManager(fragmentContext)
        rvSiZhu.adapter = mAdapterInfo
    }

    private fun initDiZhiRecycler() {
        mAdapterDiZhi = GanZhiAdapter()
        rvSiZhuDiZhi.layoutManager =
            LinearLayoutManager(fragmentContext)
        rvSiZhuDiZhi.adapter = mAdapterDiZhi
    }

    private fun initTianGanRecycler() {
        mAdapterTianGan = GanZhiAdapter()
        rvSiZhuTianGan.layoutManager =
            LinearLayoutManager(fragmentContext)
        rvSiZhuTianGan.adapter = mAdapterTianGan
    }

    override fun initKotlinWidget() {
        initInfoRecycler()
        initTianGanRecycler()
        initDiZhiRecycler()

        // Storage read and JSON parsing run off the main thread, and every adapter update waits
        // for the withContext(Main) block below.
        lifecycleScope.launch(Dispatchers.IO) {
            val sp = SpUtils(fragmentContext, "sp_name_cs_detail_data")
            val spStr = sp.getString("key_composing_stick_model", "")
            // An empty stored string makes Gson return null, and the coroutine then stops without
            // filling the views.
            val model = Gson().fromJson(spStr, CSBasicModel::class.java) ?: return@launch

            //计算
            withContext(Dispatchers.Main) {

                //天干
                val listTianGan = arrayListOf<String>()
                // Both lists follow the order of baZiListOnSiZhu, so index i of the stem list and
                // index i of the branch list come from the same pillar.
                val listDiZhi = arrayListOf<String>()
                model.baZiListOnSiZhu.forEach {
                    listTianGan.add(it.tianGan)
                    listDiZhi.add(it.diZhi)
                }

                // Header row of fixed pillar labels, placed first so it sits above the stem and
                // branch rows.
                val titleInfoModel =
                    SiZhuGanZhiBasicInfoModel(
                        title = "年柱",
                        nianZhu = "月柱",
                        yueZhu = "日柱",
                        riZhu = "时柱"
                    )
                // Reads indices 0 to 3, so baZiListOnSiZhu must hold at least four pillars,
                // otherwise this throws IndexOutOfBoundsException on the main thread.
                val tianGanInfoModel = SiZhuGanZhiBasicInfoModel(
                    title = listTianGan[0],
                    nianZhu = listTianGan[1],
                    yueZhu = listTianGan[2],
                    riZhu = listTianGan[3],
                )
                val diZhiInfoModel = SiZhuGanZhiBasicInfoModel(
                    title = listDiZhi[0],
                    nianZhu = listDiZhi[1],
                    yueZhu = listDiZhi[2],
                    riZhu = listDiZhi[3],
                )

                // Row order is header, stems, branches, and the table shows them in that order.
                val list = arrayListOf(
                    titleInfoModel,
                    tianGanInfoModel,
                    diZhiInfoModel
                )

                mAdapterInfo.e0(list)

                // Stem items are built from the four stem strings only.
                mAdapterTianGan.e0(BaZiDataUtils.buildTianGanItems(listTianGan))


                // Branch items are built from both the branch list and the stem list, so both
                // lists must be filled before this call.
                mAdapterDiZhi.e0(BaZiDataUtils.buildDiZhiItems(listDiZhi, listTianGan, listDiZhi))

            }
        }
    }
}
