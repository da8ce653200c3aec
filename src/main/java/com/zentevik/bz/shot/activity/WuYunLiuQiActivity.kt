/*
 * Shows a yearly reading for one chosen day, built around a single `currentDate` string in the
 * "yyyy年MM月dd日" form. `init` sets that string to today, builds the list, and starts the first
 * load. The date picker opens once right after the top bar is set up, and again on each tap of the
 * date text; every pick rewrites `currentDate` and reloads. A response with code 200 is kept in
 * `model` and rendered as styled text blocks plus a list of lines. The four description taps open
 * a detail screen for VIP users and show an example image to everyone else.
 */
package com.zentevik.bz.shot.activity

import android.content.Context
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.galtarix.siue.R
import com.github.gzuliyujiang.wheelpicker.DatePicker
import com.github.gzuliyujiang.wheelpicker.b.g_2
import com.github.gzuliyujiang.wheelpicker.entity.DateEntity
import com.github.gzuliyujiang.wheelpicker.widget.DateWheelLayout
import com.rxjava.rxlife.RxLife
import com.zentevik.bz.shot.adapter.TextLineAdapter
import com.zentevik.bz.shot.base.BaseActivity
import com.zentevik.bz.shot.entity.WuYunLiuQiModel
import com.zentevik.bz.shot.entity.WuYunLiuQiResp
import com.zentevik.bz.shot.loginAndVip.ui.LoginIndexActivity
import com.zentevik.bz.shot.user.UserManager
import com.zentevik.bz.shot.util.DateUtils
import com.zentevik.bz.shot.util.SpanUtils
import com.zentevik.bz.shot.util.UiHelper
import com.zentevik.bz.shot.util.VipUtils
import com.zentevik.bz.shot.util.click.singleClick
import kotlinx.android.synthetic.main.activity_wu_yun_liu_qi.*
import org.jetbrains.anko.startActivity
import rxhttp.wrapper.param.RxHttp

class WuYunLiuQiActivity : BaseActivity() {

    companion object {
        /**
         * Only logged-in users reach this screen; everyone else is sent to the login screen
         * instead, and nothing is remembered to reopen this one afterwards.
         */
        fun start(context: Context?, clickType: String) {
            if (UserManager.getInstance().isLogin()) {
                context?.startActivity<WuYunLiuQiActivity>();
            } else {
                LoginIndexActivity.start(context, false);
            }

        }
    }
    /**
     * Created in `initRecyclerView` and fed the `wuyun` lines in `bindWuYunData`; because that
     * call uses `?.`, a missing adapter would leave the list empty without failing.
     */
    private var adapter: TextLineAdapter? =null;


    /**
     * Holds the last body that came back with code 200; while it is still null, the VIP
     * description taps fall back to "暂无更多".
     */
    private var model: WuYunLiuQiModel? =null
    /**
     * `loadWuYunLiuQi` and `showDatePicker` split this back into parts, so every writer must keep
     * the 年/月/日 layout with numeric parts.
     */
    private var currentDate = ""
    /**
     * Posting to the top bar defers the picker to a later pass of the main thread. It therefore
     * opens alongside the load that `init` has already started.
     */
    override fun postTopBarSetup() {
        topBar.post{showDatePicker()};
    }

    override fun init() {

        topBar.setTitle("五运六气");
        topBar.addLeftBackImageButton().singleClick(400) {
            finish();
        }
        topBar.addRightTextButton("报错",R.id.top_bar_right_text).apply {
            UiHelper.setButtonIcon(mContext, this, R.mipmap.icon_error_feedback)
            singleClick(400) {
                FeedbackCenterActivity.start(mContext);
            }
        }

        // This uses the same zero-padded layout the picker listener builds, so both writers yield
        // strings that parse the same way.
        currentDate = DateUtils.getCurrentDate("yyyy年MM月dd日")
        tvCurrentDate.setText(currentDate)

        initRecyclerView();

        loadWuYunLiuQi();

        tvCurrentDate.singleClick(400) {
            showDatePicker();
        }

        // All four handlers follow one pattern and differ only in the title and the `model` field
        // passed on.
        tvYearDesc.singleClick(400) {
            if(!VipUtils.isVip()) {
                UiHelper.showExampleImage(mContext, R.mipmap.img_example_wu_yun_liu_qi)
            }else{
                WuYunLiuQiDetailActivity.start(mContext,"全年运气解析",model?.yearAnalysis?:"暂无更多");
            }
        };
        tvYunQiDesc.singleClick(400) {
            if(!VipUtils.isVip()) {
                UiHelper.showExampleImage(mContext, R.mipmap.img_example_wu_yun_liu_qi)
            }else{
                WuYunLiuQiDetailActivity.start(mContext,"运气解析",model?.yunqiAnalysis?:"暂无更多");
            }
        };
        tvWuYunDesc.singleClick(400) {
            if(!VipUtils.isVip()) {
                UiHelper.showExampleImage(mContext, R.mipmap.img_example_wu_yun_liu_qi)
            }else{
                WuYunLiuQiDetailActivity.start(mContext,"五运解析",model?.wuyunAnalysis?:"暂无更多");
            }
        };
        tvLiuQiDesc.singleClick(400) {
            if(!VipUtils.isVip()) {
                UiHelper.showExampleImage(mContext, R.mipmap.img_example_wu_yun_liu_qi)
            }else{
                WuYunLiuQiDetailActivity.start(mContext,"六气解析",model?.liuqiAnalysis?:"暂无更多");
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_wu_yun_liu_qi;
    }


    private fun loadWuYunLiuQi() {
        showLoading("正在加载")
        // The three Chinese markers become dots before the split, so "Y年M月D日" turns into "Y.M.D."
        // and then into [Y, M, D, ""]. Only indices 0 to 2 are sent as year, month and day.
        val dateParts = currentDate.replace("年", ".").replace("月", ".").replace("日", ".").split(".")
        RxHttp.s("api/baZi/getWuYunLiuQi")
            .w("appid","YOUR_APP_ID")
            .w("userId",UserManager.getInstance().getUserId())
            .w("year",dateParts.get(0))
            .w("month",dateParts.get(1))
            .w("day",dateParts.get(2))
            .c(WuYunLiuQiResp::class.java)
                .j (RxLife.c (this))

                .b ({resp: WuYunLiuQiResp ->
                    handleWuYunResponse(resp)
                    }, { e: Throwable ->
                    onLoadFailed(e)
                    })
    }

    private fun handleWuYunResponse(resp: WuYunLiuQiResp) {
        hideLoading()
        // A code other than 200 leaves `model` and the views showing the previous result and only
        // toasts the server's message.
        if (resp.code == 200) {
            model = resp.obj
            bindWuYunData(resp.obj)
        } else {
            val toast = Toast.makeText(this, resp.msg, Toast.LENGTH_SHORT)
            toast.show()
        }
    }

    /**
     * The loading indicator is cleared and a toast tells the user the load failed.
     */
    private fun onLoadFailed(e: Throwable) {
        hideLoading()
        Toast.makeText(this, "加载失败，请稍后重试", Toast.LENGTH_SHORT).show()
    }

    private fun initRecyclerView() {
        adapter = TextLineAdapter();
        rvWuYun.layoutManager = LinearLayoutManager(this);
        rvWuYun.adapter = adapter;
    }

    private fun bindWuYunData(model: WuYunLiuQiModel) {
        tvHarmoniousCalendar.text = model.nongLi

        // The three lines are joined by `appendLine`, but there is none after the last value, so
        // the block ends without a trailing break.
        val builder1= SpanUtils();
        builder1.append("中 中运（岁运）：")
        builder1.setForegroundColor(ContextCompat.getColor(mContext, R.color.gray_95))
        builder1.append(model.zhongYun)
        builder1.appendLine();


        builder1.append("上 客气（全年）司天之气：")
        builder1.setForegroundColor(ContextCompat.getColor(mContext, R.color.gray_95))
        builder1.append(model.siTian)
        builder1.appendLine();

        builder1.append("下 客气（后半年）在泉之气：")
        builder1.setForegroundColor(ContextCompat.getColor(mContext, R.color.gray_95))
        builder1.append(model.zaiQuan)

        tvYearYunQi.text = builder1.create();


        val builder2= SpanUtils();
        builder2.append("运气主从：")
        builder2.setForegroundColor(ContextCompat.getColor(mContext, R.color.gray_95))
        builder2.append(model.yunQiZhuCong)
        builder2.appendLine();

        builder2.append("运气顺逆：")
        builder2.setForegroundColor(ContextCompat.getColor(mContext, R.color.gray_95))
        builder2.append(model.yunQiShunNi)
        builder2.appendLine();

        builder2.append("运气同化：")
        builder2.setForegroundColor(ContextCompat.getColor(mContext, R.color.gray_95))
        builder2.append(model.yunQiTonHua)

        tvYunQi.text = builder2.create();


        // The string is split on ";" and empty pieces are dropped, so "a;;b;" yields the list [a,
        // b].
        val wuyun = ArrayList<CharSequence>();
        model.wuyun.split(";").forEach {
            if(it.isNotEmpty()){
                wuyun.add(it);
            }
        }
        adapter?.e0(wuyun);


        val builder4= SpanUtils();
        // Each line is split on the ASCII ":". Lines without one are skipped, and only the first
        // two pieces are shown, so "x:y:z" renders as "x：y" with a full-width colon.
        val liuqi=model.liuqi.split("\n");
        liuqi.forEach {str->
            val splitText=str.split(":");
            if(splitText.isNotEmpty()&& splitText.size>=2){
                builder4.append(splitText[0]+"：")
                builder4.setForegroundColor(ContextCompat.getColor(mContext, R.color.gray_95))
                builder4.append(splitText[1])
                builder4.appendLine();
            }
        }

        tvLiuQi.text = builder4.create();
    }


    private fun showDatePicker() {
        val picker = DatePicker(mActivity)

        picker.cancelView.setTextColor(ContextCompat.getColor(mContext,R.color.gray_95));
        picker.cancelView.textSize = 16f;
        picker.okView.setTextColor(ContextCompat.getColor(mContext,R.color.black));
        picker.okView.textSize = 16f;

        val wheel: DateWheelLayout = picker.wheelLayout
        wheel.setDateMode(0);
        wheel.setDateFormatter(g_2());
        wheel.setRange(DateEntity.target(1900, 2, 1), DateEntity.target(2099, 12, 31))
        val dateParts = currentDate.replace("年", ".").replace("月", ".").replace("日", ".").split(".")
        // `toInt` would throw on a non-numeric part; the only values written to `currentDate` come
        // from `init` and the listener below, and both produce digits.
        wheel.setDefaultValue(
            DateEntity.target(dateParts[0].toInt(),dateParts[1].toInt(),dateParts[2].toInt()))

        //设置日期选择监听器
        picker.setOnDatePickedListener { year: Int, month: Int, day: Int ->
            val formattedMonth = String.format("%02d", month)
            val formattedDay = String.format("%02d", day)
            currentDate = year.toString() + "年" + formattedMonth + "月" + formattedDay + "日"
            tvCurrentDate.setText(currentDate)

                // Each confirmed pick triggers a fresh request for the new date, with the loading
                // indicator shown again.
                loadWuYunLiuQi();
        }
        picker.getWheelLayout().setResetWhenLinkage(false);
        picker.show()
    }

}
