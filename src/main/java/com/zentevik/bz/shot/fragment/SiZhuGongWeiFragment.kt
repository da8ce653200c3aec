/*
 * Shows the stored chart's pillars in a four-column grid. initKotlinWidget sets up the grid first,
 * then reads and parses the saved model on the IO dispatcher and hands its pillar list to the
 * adapter on the main thread.
 */
package com.zentevik.bz.shot.fragment

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.galtarix.siue.R
import com.google.gson.Gson
import com.zentevik.bz.shot.adapter.GongWeiAdapter
import com.zentevik.bz.shot.base.BaseFragment
import com.zentevik.bz.shot.entity.CSBasicModel
import com.zentevik.bz.shot.util.SpUtils
import kotlinx.android.synthetic.main.fragment_si_zhu_gong_wei.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SiZhuGongWeiFragment : BaseFragment() {

    private lateinit var mAdapter: GongWeiAdapter


    override fun getLayoutId(): Int {
        return R.layout.fragment_si_zhu_gong_wei
    }

    companion object {
        fun newInstance() = SiZhuGongWeiFragment()
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    private fun initRecycler() {
        mAdapter = GongWeiAdapter()
        rvSiZhu.layoutManager =
            GridLayoutManager(fragmentContext, 4)
        rvSiZhu.adapter = mAdapter
    }

    override fun initKotlinWidget() {
        initRecycler()
        // Both the read and the parse happen here on IO, and only the adapter call moves to the
        // main thread.
        lifecycleScope.launch(Dispatchers.IO) {
            val sp = SpUtils(fragmentContext, "sp_name_cs_detail_data")
            val spStr = sp.getString("key_composing_stick_model", "")
            // Reads the same stored model as the stem and branch screen; an empty string gives a
            // null model here too, and the coroutine then stops.
            val model = Gson().fromJson(spStr, CSBasicModel::class.java) ?: return@launch

            withContext(Dispatchers.Main) {

                // The parsed pillar list goes to the adapter as it is, with no split into stems
                // and branches.
                mAdapter.e0(model.baZiListOnSiZhu)
            }
        }
    }
}
