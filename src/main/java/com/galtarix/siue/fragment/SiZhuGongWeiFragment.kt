/*
 * Shows a dialog with a four-column grid of pillar entries restored from shared preferences. The
 * grid and adapter are set up first; a coroutine then reads and parses the stored JSON off the
 * main thread and hands the pillar list to the adapter on the main thread.
 */
package com.galtarix.siue.fragment

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.bazi.adapter.BaZiPillarAdapter2
import app.common.base.BaseDialogFragment
import app.feedback.SharedPrefsStore
import com.galtarix.siue.R
import com.galtarix.siue.entity.CSBasicModel
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SiZhuGongWeiFragment : BaseDialogFragment() {

    override fun getLayoutId(): Int = R.layout.fragment_si_zhu_gong_wei

    /**
     * Assigned in initRecyclerView, which must run before the coroutine uses it.
     */
    private lateinit var mAdapter: BaZiPillarAdapter2

    companion object {

        fun newInstance(): SiZhuGongWeiFragment {
            return SiZhuGongWeiFragment()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun initKotlinWidget() {
        initRecyclerView()

        lifecycleScope.launch(Dispatchers.IO) {
            val composingStickModel = SharedPrefsStore(mContext, "sp_name_cs_detail_data").getString("key_composing_stick_model", "")
            // An empty stored string makes Gson return null, so the coroutine stops and the grid
            // stays empty.
            val csBasicModel = Gson().fromJson<CSBasicModel>(composingStickModel, CSBasicModel::class.java) ?: return@launch
            // The adapter is updated on the main thread.
            withContext(Dispatchers.Main) {
                mAdapter.setNewData(csBasicModel.baZiListOnSiZhu)
            }
        }
    }

    fun initRecyclerView() {
        mAdapter = BaZiPillarAdapter2()

        // requireView throws if the view does not exist yet.
        val mRvSiZhu = requireView().findViewById<RecyclerView>(R.id.rvSiZhu)!!
        mRvSiZhu.layoutManager = GridLayoutManager(mContext, 4)
        mRvSiZhu.adapter = mAdapter
    }
}
