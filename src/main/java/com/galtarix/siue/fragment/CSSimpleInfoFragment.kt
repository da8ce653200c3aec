/*
 * Shows a summary of a stored chart result: name and sex from the arguments, then dates, zodiac,
 * solar-term and festival distances, and several derived chart fields from a CSBasicModel kept in
 * shared preferences. initKotlinWidget first shows or hides optional sections from FuncSwitchUtils
 * flags. It then reads and parses the model off the main thread and fills the views on the main
 * thread, keeping the model in mModel. Two underlined links open WebActivity with different int
 * arguments, each with a tap debounce. newInstance puts name and sex into the arguments, which the
 * view code reads later.
 */
package com.galtarix.siue.fragment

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
import app.feedback.SharedPrefsStore
import app.bazi.util.view.getLastClickTime
import app.bazi.util.view.setLastClickTime
import app.common.base.BaseDialogFragment
import app.main.BaseAdActivity
import com.galtarix.siue.R
import com.galtarix.siue.activity.WebActivity
import com.galtarix.siue.entity.CSBasicModel
import com.galtarix.siue.util.FuncSwitchUtils
import com.blankj.utilcode.util.SpanUtils
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@SuppressLint("SetTextI18n")
class CSSimpleInfoFragment : BaseAdActivity() {
    /**
     * Assigned only after the stored JSON parses to a non-null model, so reading it before then,
     * or after a failed parse, throws for an uninitialized lateinit.
     */
    private lateinit var mModel: CSBasicModel

    override fun initKotlinWidget() {
        // Both star and trigram sections follow the show-func switch. Visibility is set in both
        // branches, so a reused view never keeps a stale state.
        if (FuncSwitchUtils.isShowFunc()) {
            requireView().findViewById<LinearLayout>(R.id.view28Star)!!.visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.view64Trigram)!!.visibility = View.VISIBLE
        } else {
            requireView().findViewById<LinearLayout>(R.id.view28Star)!!.visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.view64Trigram)!!.visibility = View.GONE
        }

        requireView().findViewById<ConstraintLayout>(R.id.viewGuZhong)!!.visibility = if (FuncSwitchUtils.isShowGuZhong()) View.VISIBLE else View.GONE

        // Preference reading and Gson parsing run on the IO dispatcher, and every view write
        // switches to Main. Launching in the view lifecycle scope cancels the work when the view
        // is destroyed.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            // The preference name and key must match whatever wrote the model. When nothing is
            // stored, the default empty string is parsed, and Gson returns null for it.
            val stickModelStr  = SharedPrefsStore(mContext, "sp_name_cs_detail_data").getString(
                "key_composing_stick_model", ""
            )
            val model  = Gson().fromJson(stickModelStr, CSBasicModel::class.java)

            withContext(Dispatchers.Main) {
                // The text comes from the arguments bundle filled by newInstance. If a key is
                // missing, string concatenation with null shows the label followed by "null".
                requireView().findViewById<TextView>(R.id.tvName)!!.text =
                    "姓名：" + arguments?.getString("key_name")
                requireView().findViewById<TextView>(R.id.tvSex)!!.text =
                    "性别：" + arguments?.getString("key_sex")

                // return@withContext leaves only this Main block, so name and sex are already
                // shown while every other field keeps its layout text.
                if (model == null) {
                    Toast.makeText(requireActivity(), "未获取到排盘结果", Toast.LENGTH_SHORT).show()
                    return@withContext
                }

                this@CSSimpleInfoFragment.mModel = model

                // These three use safe calls, so a layout without one of the views just skips it
                // instead of throwing.
                requireView().findViewById<TextView>(R.id.tvLunarDate)?.text = "农历：" + this@CSSimpleInfoFragment.mModel.baZi.getLunarDateFormat()
                requireView().findViewById<TextView>(R.id.tvZodiac)?.text = "生肖：" + this@CSSimpleInfoFragment.mModel.animal
                requireView().findViewById<TextView>(R.id.tvSolarCalendar)?.text =
                    "阳历：" + this@CSSimpleInfoFragment.mModel.getDateFormat()

                // With SpanUtils, setForegroundColor styles the segment appended just before it,
                // so only the day count gets colorPrimary and the words around it stay plain.
                val solarTermSpan = SpanUtils()
                solarTermSpan.append("出生节气：")
                // The before and after parts are added independently. With an empty
                // beforeJieQiName and an afterJieQiCountDay of 3, the text is the label plus
                // afterJieQiName, '前', a colored 3 and "天".
                if (!TextUtils.isEmpty(this@CSSimpleInfoFragment.mModel.beforeJieQiName)) {
                    solarTermSpan.append("生于" + this@CSSimpleInfoFragment.mModel.beforeJieQiName + '后')
                        .append(this@CSSimpleInfoFragment.mModel.beforeJieQiCountDay)
                        .setForegroundColor(
                            ContextCompat.getColor(
                                mContext,
                                R.color.colorPrimary
                            )
                        )
                        .append("天，")
                }

                if (!TextUtils.isEmpty(this@CSSimpleInfoFragment.mModel.afterJieQiName)) {
                    solarTermSpan.append(this@CSSimpleInfoFragment.mModel.afterJieQiName + '前')
                        .append(this@CSSimpleInfoFragment.mModel.afterJieQiCountDay)
                        .setForegroundColor(
                            ContextCompat.getColor(
                                mContext,
                                R.color.colorPrimary
                            )
                        )
                        .append("天")
                }

                // create() turns the builder's segments into one styled CharSequence, which is
                // used for both the visibility check and the text.
                val solarTermsText = solarTermSpan.create()
                val tvSolarTerms = requireView().findViewById<TextView>(R.id.tvSolarTerms)!!
                if (tvSolarTerms != null) {
                    tvSolarTerms.visibility = if (!TextUtils.isEmpty(solarTermsText.toString())) View.VISIBLE else View.GONE
                }

                if (tvSolarTerms != null) {
                    tvSolarTerms.text = solarTermsText
                }

                // Same span pattern as the solar-term line. The before part counts days since the
                // last festival and the after part counts days left to the next one, each count
                // colored.
                val festivalSpan = SpanUtils()
                festivalSpan.append("最近的节日：")
                if (!TextUtils.isEmpty(this@CSSimpleInfoFragment.mModel.beforeJieRiName)) {
                    festivalSpan.append("${this@CSSimpleInfoFragment.mModel.beforeJieRiName}已过")
                        .append(this@CSSimpleInfoFragment.mModel.beforeJieRiCountDay)
                        .setForegroundColor(
                            ContextCompat.getColor(
                                mContext,
                                R.color.colorPrimary
                            )
                        )
                        .append("天，")
                }

                if (!TextUtils.isEmpty(this@CSSimpleInfoFragment.mModel.afterJieRiName)) {
                    festivalSpan.append("${this@CSSimpleInfoFragment.mModel.afterJieRiName}剩余")
                        .append(this@CSSimpleInfoFragment.mModel.afterJieRiCountDay)
                        .setForegroundColor(
                            ContextCompat.getColor(
                                mContext,
                                R.color.colorPrimary
                            )
                        )
                        .append("天")
                }

                val festivalText = festivalSpan.create()
                val tvFestival = requireView().findViewById<TextView>(R.id.tvFestival)!!
                if (tvFestival != null) {
                    tvFestival.visibility = if (!TextUtils.isEmpty(festivalText.toString())) View.VISIBLE else View.GONE
                }

                if (tvFestival != null) {
                    tvFestival.text = festivalText
                }
                requireView().findViewById<TextView>(R.id.tvConstellation)?.text =
                    "星座：" + this@CSSimpleInfoFragment.mModel.xinZuo

                requireView().findViewById<TextView>(R.id.tvTaiYuan)?.text =
                    "胎元：" + this@CSSimpleInfoFragment.mModel.baZi.taiYuan
                requireView().findViewById<TextView>(R.id.tvTaiXi)?.text =
                    "胎息：" + this@CSSimpleInfoFragment.mModel.baZi.taiXi
                requireView().findViewById<TextView>(R.id.tvMingGong)?.text =
                    "命宫：" + this@CSSimpleInfoFragment.mModel.baZi.mingGong
                requireView().findViewById<TextView>(R.id.tvShenGong)?.text =
                    "身宫：" + this@CSSimpleInfoFragment.mModel.baZi.shenGong
                // run uses baZi as the receiver, so the four xunKong fields join with single
                // spaces, covering year, month, day and hour in that order.
                requireView().findViewById<TextView>(R.id.tvKongWang)?.text =
                    "空亡：" + this@CSSimpleInfoFragment.mModel.baZi.run {
                        "$xunKongYear $xunKongMonth $xunKongDay $xunKongHour"
                    }

                // The year stem and branch are joined into one string and passed with the lunar
                // month, day and hour. The result is a map read by the "zhong" and "desc" keys.
                val chengGu = app.bazi.shishen.getChengGu(
                    "${this@CSSimpleInfoFragment.mModel.baZi.tianGanYear}${this@CSSimpleInfoFragment.mModel.baZi.diZhiYear}"
                    ,this@CSSimpleInfoFragment.mModel.baZi.nongLiMonth
                    ,this@CSSimpleInfoFragment.mModel.baZi.nongLiDay
                    ,this@CSSimpleInfoFragment.mModel.baZi.nongLiHour
                )

                // The casts are nullable, so a missing key prints "null" instead of throwing. The
                // weight and description are split by a newline.
                requireView().findViewById<TextView>(R.id.tvChengGuContent)?.text =  "重量  " + ( chengGu["zhong"] as String?) + "\n" + (chengGu["desc"] as String?)
            }

        }

        // ORing onto the current paintFlags adds underline and anti-aliasing but keeps any flags
        // already set.
        val tvSearch28Star = requireView().findViewById<TextView>(R.id.tvSearch28Star)!!.apply {
            paintFlags = requireView().findViewById<TextView>(R.id.tvSearch28Star)!!.paintFlags or Paint.UNDERLINE_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
        }
        tvSearch28Star.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            // ignore repeated taps within 400 ms
            if (currentTimeMillis - tvSearch28Star.getLastClickTime() > 400L || tvSearch28Star is Checkable) {
                tvSearch28Star.setLastClickTime(currentTimeMillis)
                // The second argument is 0 here and 1 for the trigram link, which is the only
                // difference between the two click handlers.
                WebActivity.start(mContext, 0)
            }
        }

        val tvSearch64 = requireView().findViewById<TextView>(R.id.tvSearch64)!!.apply {
            paintFlags = requireView().findViewById<TextView>(R.id.tvSearch64)!!.paintFlags or Paint.UNDERLINE_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
        }
        tvSearch64.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            // ignore repeated taps within 400 ms
            if (currentTimeMillis - tvSearch64.getLastClickTime() > 400L || tvSearch64 is Checkable) {
                tvSearch64.setLastClickTime(currentTimeMillis)
                WebActivity.start(mContext, 1)
            }
        }
    }

    /**
     * initKotlinWidget looks up all its views through requireView(), so every id it uses must
     * exist in this layout. The ids read with !! must exist or the lookup throws.
     */
    override fun getLayoutId(): Int {
        // layout resource of this fragment
        return R.layout.fragment_simple_info
    }

    /**
     * Only delegates to the superclass and adds no cleanup of its own.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * The bundle keys must match those read in initKotlinWidget. The instance is returned as
         * BaseDialogFragment, so callers see only that type.
         */
        fun newInstance(name: String, sex: String): BaseDialogFragment {
            val bundle = Bundle().apply {
                putString("key_name", name)
                putString("key_sex", sex)
            }
            val fragment = CSSimpleInfoFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
