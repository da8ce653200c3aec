/*
 * Shows a saved chart summary for one person. newInstance packs a name and sex into the fragment
 * arguments, and initKotlinWidget later reads them back together with a CSBasicModel stored as
 * JSON in shared preferences. Setup first shows or hides sections by App.isStarShown and
 * VipUtils.isVip. A coroutine on the view lifecycle then parses the JSON on the IO dispatcher and
 * switches to the main thread to fill the text views. Two underlined links open WebActivity with
 * page index 0 or 1, each guarded by a 400 ms repeat-click check kept per view through ClickUtils.
 */
package com.zentevik.bz.shot.fragment

import android.annotation.SuppressLint
import android.graphics.Paint
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Checkable
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.google.gson.Gson
import com.zentevik.bz.shot.App
import com.zentevik.bz.shot.R
import com.zentevik.bz.shot.activity.WebActivity
import com.zentevik.bz.shot.base.BaseFragment
import com.zentevik.bz.shot.core.CoreFragment
import com.zentevik.bz.shot.entity.CSBasicModel
import com.zentevik.bz.shot.util.SpUtils
import com.zentevik.bz.shot.util.SpanUtils
import com.zentevik.bz.shot.util.VipUtils
import com.zentevik.bz.shot.util.click.ClickUtils
import com.zentevik.bz.shot.util.data.BaZiCalculator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@SuppressLint("SetTextI18n")
class CSSimpleInfoFragment : BaseFragment() {

    /**
     * Assigned only once the stored JSON parses to a non-null model; being lateinit, any read
     * before that throws UninitializedPropertyAccessException.
     */
    private lateinit var mModel: CSBasicModel

    companion object {
        /**
         * The keys key_name and key_sex must match the ones initKotlinWidget reads back, otherwise
         * the name and sex labels print "null" from the string templates.
         */
        fun newInstance(name: String, sex: String): CoreFragment {
            val args = Bundle()
            args.putString("key_name", name)
            args.putString("key_sex", sex)
            val fragment = CSSimpleInfoFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun getLayoutId(): Int {
        return com.galtarix.siue.R.layout.fragment_simple_info
    }

    override fun initKotlinWidget() {
        // The 28-star and 64-trigram sections follow the same app-wide flag, so they are shown or
        // hidden together.
        val nStarShown = App.getInstance().isStarShown
        if (nStarShown) {
            requireView().findViewById<LinearLayout>(R.id.view28Star).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.view64Trigram).visibility = View.VISIBLE
        } else {
            requireView().findViewById<LinearLayout>(R.id.view28Star).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.view64Trigram).visibility = View.GONE
        }

        // Visibility follows VipUtils.isVip() as it returns at the moment this method runs.
        requireView().findViewById<ConstraintLayout>(R.id.viewGuZhong).visibility = if (VipUtils.isVip()) {
            View.VISIBLE
        } else {
            View.GONE
        }

        // Load the stored result in the background, then fill the views on the main thread
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            // The preference file name and key must match wherever the result is written; a
            // missing key yields the empty default string.
            val sp = SpUtils(mContext, "sp_name_cs_detail_data")
            val json = sp.getString("key_composing_stick_model", "")
            // Gson returns null for an empty string, which is the case handled by the toast below;
            // text that is not valid JSON makes fromJson throw instead.
            val basicModel = Gson().fromJson<CSBasicModel>(json, CSBasicModel::class.java)
            withContext(Dispatchers.Main) {
                // The coroutine is tied to the view lifecycle and is cancelled when the view is
                // destroyed, so the main-thread block runs only while the view is still attached.
                requireView().findViewById<TextView>(R.id.tvName).text = "姓名：${arguments?.getString("key_name")}"
                requireView().findViewById<TextView>(R.id.tvSex).text = "性别：${arguments?.getString("key_sex")}"
                if (basicModel == null) {
                    Toast.makeText(requireActivity(), "未获取到排盘结果", Toast.LENGTH_SHORT).show()
                    // Leaves only the main-thread block, so every remaining view keeps its layout
                    // default.
                    return@withContext
                }
                this@CSSimpleInfoFragment.mModel = basicModel
                // The safe call skips any view id not present in the inflated layout instead of
                // failing.
                requireView().findViewById<TextView>(R.id.tvLunarDate)?.apply {
                    text = "农历：${basicModel.baZi.lunarDateFormat}"
                }
                requireView().findViewById<TextView>(R.id.tvZodiac)?.apply {
                    text = "生肖：${basicModel.animal}"
                }
                requireView().findViewById<TextView>(R.id.tvSolarCalendar)?.apply {
                    text = "阳历：${basicModel.dateFormat}"
                }

                //节气
                val builder = SpanUtils()
                // Each half is appended only when its solar-term name is non-empty, so the line
                // can hold both halves, one, or just the label.
                builder.append("出生节气：")
                if (!TextUtils.isEmpty(basicModel.beforeJieQiName)) {
                    builder.append("生于${basicModel.beforeJieQiName}后")
                    builder.append(basicModel.beforeJieQiCountDay)
                    builder.setForegroundColor(
                        ContextCompat.getColor(
                            mContext,
                            com.galtarix.siue.R.color.colorPrimary
                        )
                    )
                    builder.append("天，")
                }
                if (!TextUtils.isEmpty(basicModel.afterJieQiName)) {
                    builder.append("${basicModel.afterJieQiName}前")
                    builder.append(basicModel.afterJieQiCountDay)
                    builder.setForegroundColor(
                        ContextCompat.getColor(
                            mContext,
                            com.galtarix.siue.R.color.colorPrimary
                        )
                    )
                    builder.append("天")
                }
                // The styled text is built once and used both for the visibility check and as the
                // displayed text.
                val jie = builder.create()
                requireView().findViewById<TextView>(R.id.tvSolarTerms)
                    ?.setVisibility(if (!TextUtils.isEmpty(jie.toString())) View.VISIBLE else View.GONE)
                requireView().findViewById<TextView>(R.id.tvSolarTerms)?.apply {
                    text = jie
                }

                //节日
                val builder2 = SpanUtils()
                // Same pattern as the solar-term line, using the previous and next festival names
                // with their day counts.
                builder2.append("最近的节日：")
                if (!TextUtils.isEmpty(basicModel.beforeJieRiName)) {
                    builder2.append("${basicModel.beforeJieRiName}已过")
                    builder2.append(basicModel.beforeJieRiCountDay)
                    builder2.setForegroundColor(
                        ContextCompat.getColor(
                            mContext,
                            com.galtarix.siue.R.color.colorPrimary
                        )
                    )
                    builder2.append("天，")
                }
                if (!TextUtils.isEmpty(basicModel.afterJieRiName)) {
                    builder2.append("${basicModel.afterJieRiName}剩余")
                    builder2.append(basicModel.afterJieRiCountDay)
                    builder2.setForegroundColor(
                        ContextCompat.getColor(
                            mContext,
                            com.galtarix.siue.R.color.colorPrimary
                        )
                    )
                    builder2.append("天")
                }
                val jieRi = builder2.create()
                requireView().findViewById<TextView>(R.id.tvFestival)?.apply {
                    visibility = if (TextUtils.isEmpty(jieRi.toString())) View.GONE else View.VISIBLE
                }
                requireView().findViewById<TextView>(R.id.tvFestival)?.apply {
                    text = jieRi
                }
                requireView().findViewById<TextView>(R.id.tvConstellation)
                    ?.apply { text = "星座：${basicModel.xinZuo}" }
                requireView().findViewById<TextView>(R.id.tvTaiYuan)
                    ?.apply { text = "胎元：${basicModel.baZi.taiYuan}" }
                requireView().findViewById<TextView>(R.id.tvTaiXi)
                    ?.apply { text = "胎息：${basicModel.baZi.taiXi}" }
                requireView().findViewById<TextView>(R.id.tvMingGong)
                    ?.apply { text = "命宫：${basicModel.baZi.mingGong}" }
                requireView().findViewById<TextView>(R.id.tvShenGong)
                    ?.apply { text = "身宫：${basicModel.baZi.shenGong}" }
                requireView().findViewById<TextView>(R.id.tvKongWang)?.apply {
                    // The four void values for year, month, day and hour are joined with single
                    // spaces.
                    text = "空亡：${basicModel.baZi.xunKongYear} ${basicModel.baZi.xunKongMonth} " +
                            "${basicModel.baZi.xunKongDay} ${basicModel.baZi.xunKongHour}"
                }

                // The year argument is the year stem and branch concatenated into one string,
                // followed by the lunar month, day and hour; the returned map is read by the keys
                // zhong and desc, and a missing key prints as "null".
                val map = BaZiCalculator.calculate(
                    "${basicModel.baZi.tianGanYear}${basicModel.baZi.diZhiYear}",
                    basicModel.baZi.nongLiMonth,
                    basicModel.baZi.nongLiDay,
                    basicModel.baZi.nongLiHour
                )
                requireView().findViewById<TextView>(R.id.tvChengGuContent)?.apply {
                    text = "重量  ${map["zhong"]}\n" + "${map["desc"]}"
                }
            }
        }

        requireView().findViewById<TextView>(R.id.tvSearch28Star).apply {
            // OR-ing keeps the existing paint flags and adds underline and antialiasing on top.
            this.paintFlags = this.paintFlags or Paint.UNDERLINE_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
            this.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    val now = System.currentTimeMillis()
                    // A click is accepted only when more than 400 ms have passed since the last
                    // accepted click on this same view. For example, taps at 1000 and 1300 ms
                    // differ by 300, so only the first opens a page. Views that are Checkable skip
                    // the check.
                    if (now - ClickUtils.getLastClickTime(v) > 400 || v is Checkable) {
                        ClickUtils.setLastClickTime(v, now)
                        // Page index 0 is the one opened from the 28-star link.
                        WebActivity.launcher.start(this@CSSimpleInfoFragment.mContext, 0)
                    }
                }
            })
        }
        requireView().findViewById<TextView>(R.id.tvSearch64).apply {
            this.paintFlags = this.paintFlags or Paint.UNDERLINE_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
            this.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    val now = System.currentTimeMillis()
                    if (now - ClickUtils.getLastClickTime(v) > 400 || v is Checkable) {
                        ClickUtils.setLastClickTime(v, now)
                        // Page index 1 is opened from the 64-trigram link, using the same 400 ms
                        // guard as the link above.
                        WebActivity.launcher.start(this@CSSimpleInfoFragment.mContext, 1)
                    }
                }
            })
        }
    }

    /**
     * Only defers to the base class; the coroutine above is cancelled by its view lifecycle scope,
     * not by anything here.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
