/*
 * Provides shared almanac and five-element helpers: fixed lookup lists for the almanac screens,
 * conversions between characters and element names, colours or icons, and small view, login,
 * tip-dialog and update-dialog shortcuts. The lists live in one singleton and are handed out by
 * reference. The colour and icon lookups first reduce a stem or branch to one of five element
 * names with toWuxing, then map that name to a resource.
 */
package app.feedback

import listener.OnInitUiListener
import model.UiConfig
import model.UpdateConfig
import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.text.TextUtils
import android.view.View
import android.widget.Checkable
import android.widget.TextView
import androidx.core.content.ContextCompat
import image.loader.ImkfChatHelper
import app.bazi.util.view.lastClickTime
import app.account.user.session.UserManager
import app.mine.MineFragment
import app.main.DensityUtils
import com.galtarix.siue.R
import com.galtarix.siue.activity.CSReportDetailActivity
import com.galtarix.siue.activity.InstallGuideActivity
import com.galtarix.siue.dialog.FuncTipsDialog
import com.galtarix.siue.dialog.FuncTipsExampleDialog
import com.galtarix.siue.loginAndVip.ui.LoginIndexActivity
import java.util.ArrayList
import update.UpdateAppUtils

object AlmanacHelper {
    /**
     * hotTopics, iconResIds and yiJiItems each hold six entries, so a topic, its icon and its
     * activity list line up by index.
     */
    @JvmField
    val hotTopics = arrayListOf("热门","姻缘","装修置业","出行","开光祈福","祭祀安葬")
    @JvmField
    val iconResIds = arrayListOf(R.mipmap.icon_almanc_yiji_tuijian,R.mipmap.icon_almanc_yiji_jianzao, R.mipmap.icon_almanc_yiji_zhuangxiu, R.mipmap.icon_almanc_yiji_chuxing_1,R.mipmap.icon_almanc_yiji_kaiguang,R.mipmap.icon_almanc_yiji_jisi)
    @JvmField
    val yiJiItems = arrayListOf(
        arrayListOf("嫁娶","置产","入宅","起基","上梁","纳财"),
        arrayListOf("嫁娶","纳婿","订盟","纳采","安床","求嗣"),
        arrayListOf("置产","入宅","起基","上梁","造船","扫舍","安门","盖屋","修造","作梁","破屋","作灶","掘井"),
        arrayListOf("会亲","出行","赴任","入学"),
        arrayListOf("开光","祈福","造庙","造桥","酬神","出火"),
        arrayListOf("祭祀","安葬","立碑","入殓","塞穴","修坟","移柩","除服","开生坟","成服","破土","动土","合寿木")
    )
    @JvmField
    val hourNames = arrayListOf("子时","丑时","寅时","卯时","辰时","巳时","午时","未时","申时","酉时","戌时","亥时")

    /**
     * Only an exact match on "男" gives 0; any other string, including empty, gives 1.
     */
    fun getSexIndex(mSex: String): Int {
        return if (TextUtils.equals("男", mSex)) 0 else 1;
    }

    /**
     * Any gender other than 0 maps to "女".
     */
    fun getSexName(gender: Int): String {
        return if (gender == 0) "男" else "女";
    }

   /**
    * Replaces all four compound drawables, so any left, top or bottom drawable already on the view
    * is cleared.
    */
   fun setRightIcon(context: Context,textView: TextView,resid:Int){
        textView.setCompoundDrawablesWithIntrinsicBounds(null,null, ContextCompat.getDrawable(context,resid),null);
    }

    /**
     * Unlike setRightIcon, this also sets a 3 dp gap, 14sp text and white text.
     */
    fun setLeftIcon(context: Context, textView:TextView, resid:Int){
        textView.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context,resid),null,null,null);
        textView.setCompoundDrawablePadding(DensityUtils.dpToPx(context,3f));
        textView.setTextSize(14f);
        textView.setTextColor(Color.WHITE);
    }

    // Maps a heavenly stem or earthly branch to its five-element name; anything else counts as earth
    fun toWuxing(s:String):String{
        return when(s){
            "寅","卯"->"木"
            "子","亥"->"水"
            "申","酉"->"金"
            "午","巳"->"火"
            "丙","丁"->"火"
            "庚","辛"->"金"
            "壬","癸"->"水"
            "甲","乙"->"木"
            else -> "土"
        }
    }

    /**
     * Logged-in users get the chat set up and MineFragment refreshed; everyone else is sent to the
     * login screen.
     */
    fun navigateIfLoggedIn(mContext: Context) {
        if (UserManager.getInstance().isLoggedIn()) {
            ImkfChatHelper.getInstance().initChat()
           MineFragment.refresh(true)
        }else{
            LoginIndexActivity.start(mContext,false)
        }
    }

    /**
     * Only the dialog's left-button event is handled. With action 1002 it opens the report detail
     * screen; any other action, including the default 1001, shows the example dialog for the same
     * tipRes.
     */
    fun showFuncTips(mContext: Context, tipRes:Int=-1, action: Int = 1001){
        FuncTipsDialog.showDialog(mContext,tipRes,object : FuncTipsDialog.TipListener{
            override fun doLeftEvent(dialog: FuncTipsDialog) {
               if(action==1002){
                   CSReportDetailActivity.start(mContext,"",0,true);
               }else{
                   FuncTipsExampleDialog.showDialog(mContext, tipRes);
               }
            }
        })
    }

    fun showUpdateDialog(mContext: Context){
        // "CUSTOM" selects the update_app_head_bg layout; the last argument is the download
        // button's text.
        val uiConfig = UiConfig("CUSTOM", R.layout.update_app_head_bg, null, null, null, null, null, null, null, null, null, "立即下载");
        val ac = UpdateConfig();
        // Marks the update as forced.
        ac.force = true;
        val util = UpdateAppUtils.getInstance();
        util.apkUrl("https://downloads.example/files/app-latest.apk");
        util.updateTitle("下载提醒");
        util.updateConfig(ac);
        util.updateContent("当前版本因系统限制，暂无法开启全部功能，如需更好体验，请下载最新版本！");
        util.uiConfig(uiConfig);
        util.setOnInitUiListener(object : OnInitUiListener{
            override fun onInitUpdateUi(view: View?,  updateConfig: UpdateConfig, uiConfig:UiConfig) {
                // The button is looked up in the inflated update view; if the view or button is
                // missing, no underline or click handler is added.
                val down = view?.findViewById<TextView>(R.id.btn_ok);
                if (down != null) {
                    down.setPaintFlags(down.getPaintFlags() or Paint.UNDERLINE_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG)
                    down.setOnClickListener(object : View.OnClickListener{
                        override fun onClick(v: View?) {
                            // Ignore repeated taps within 400 ms
                            val currentTimeMillis = System.currentTimeMillis()
                            // Views that implement Checkable skip the 400 ms check and open the
                            // install guide on every tap.
                            if (currentTimeMillis - down.lastClickTime > 400L || down is Checkable) {
                                down.lastClickTime = currentTimeMillis
                                InstallGuideActivity.start(mContext);
                            }
                        }
                    })
                }
            }
        });
        // Called after all settings, so the dialog is built from the configuration above.
        util.update();
    }

    /**
     * This and the three getters below return the shared list itself, not a copy, so a change made
     * by one caller is seen by every other caller.
     */
    fun getHourNames(): ArrayList<String> {
        return hourNames;
    }

    fun getYiJiItems():  ArrayList<ArrayList<String>> {
        return yiJiItems;
    }

    fun getIconResIds():  ArrayList<Int> {
        return iconResIds;
    }

    fun getHotTopics():  ArrayList<String> {
        return hotTopics;
    }

    /**
     * Expects an element name rather than a stem or branch. For example, "木" gives fortune_mu, but
     * "寅" falls through to black; getWuxingColor converts "寅" first and gives fortune_mu.
     */
    fun getWuxingTextColor(text:String): Int {
        when(text){
            "土"-> return R.color.fortune_tu
            "水" -> return R.color.fortune_shui
            "金"-> return R.color.fortune_jin
            "木"-> return R.color.fortune_mu
            "火"-> return R.color.fortune_huo
        }
         return R.color.black ;
    }

    @JvmStatic
    fun getWuxingColor(text:String): Int {
        val wuxing = toWuxing(text)
        return when(wuxing){
            "土" -> R.color.fortune_tu
            "水" -> R.color.fortune_shui
            "金" -> R.color.fortune_jin
            "木" -> R.color.fortune_mu
            "火" -> R.color.fortune_huo
            else -> R.color.black
        }
    }

    /**
     * Like getWuxingColor, it first reduces the input with toWuxing. For example, "丙" becomes "火"
     * and gives icon_five_fire.
     */
    fun getWuxingIconRes(text:String):Int{
        val wuxing = toWuxing(text)
        return when(wuxing){
            "土" -> R.mipmap.icon_five_soil
            "水" -> R.mipmap.icon_five_water
            "金" -> R.mipmap.icon_five_gold
            "木" -> R.mipmap.icon_five_tree
            "火" -> R.mipmap.icon_five_fire
            else -> -1
        }
    }
}
