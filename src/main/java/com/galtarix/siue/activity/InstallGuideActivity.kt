/*
 * Shows a fixed, scrollable walkthrough of the device settings a user changes so that apps from
 * outside sources can be installed. init titles the top bar, adds a debounced back button, gives
 * rVGuide a vertical LinearLayoutManager and an InstallGuideAdapter, and then loads the list built
 * by buildSteps. buildSteps reads string resources through getString, so it runs from init, once
 * the activity has resources. No state is kept beyond the adapter's list.
 */
package com.galtarix.siue.activity

import android.content.Context
import android.widget.Checkable
import androidx.recyclerview.widget.LinearLayoutManager
import app.bazi.adapter.InstallGuideAdapter
import app.bazi.util.view.getLastClickTime
import app.bazi.util.view.setLastClickTime
import com.galtarix.siue.R
import com.galtarix.siue.base.BaseActivity
import com.galtarix.siue.entity.InstallGuideModel
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import kotlinx.android.synthetic.main.activity_install_guide.*
import org.jetbrains.anko.startActivity

class InstallGuideActivity : BaseActivity() {

    override fun init() {
        topBar.setTitle("无法安装教程")
        val backButton = topBar.addLeftBackImageButton()
        // 400ms 内的重复点击被忽略
        backButton.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            // A tap passes when more than 400 ms have gone by since the stored time, or at any
            // time if the button implements Checkable. For example, with a stored time of 1000 and
            // a tap at 1300 the gap is 300, so the tap is ignored.
            if (currentTimeMillis - backButton.getLastClickTime() > 400L || backButton is Checkable) {
                // The time is stored only for an accepted tap, so the 400 ms window is measured
                // from the last click that closed the screen, not from the last tap.
                backButton.setLastClickTime(currentTimeMillis)
                finish()
            }
        }
        // The adapter is typed as the library base class, so only BaseQuickAdapter methods such as
        // setNewData are used on it here.
        val adapter: BaseQuickAdapter<InstallGuideModel, BaseViewHolder> = InstallGuideAdapter()
        rVGuide.layoutManager = LinearLayoutManager(this)
        rVGuide.adapter = adapter
        // setNewData swaps in the freshly built list as the adapter's whole data set.
        adapter.setNewData(buildSteps())
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_install_guide
    }

    /**
     * start opens this screen with no extras, so the guide never depends on the caller's state.
     */
    companion object Launcher {
        fun start(context: Context) {
            context.startActivity<InstallGuideActivity>()
        }
    }

    fun buildSteps(): ArrayList<InstallGuideModel> {
        // List order is display order. Entries built with only desc and imageRes take the
        // constructor's defaults for the other fields. Entries with empty title and subtitle show
        // only their description text, and one entry has no image.
        val steps = arrayListOf(
                InstallGuideModel(
                        "第一步",
                        "进入设置",
                        imageRes = R.drawable.guide_step_1_1
                ),
                InstallGuideModel(
                        "第二步",
                        "找到安全设置",
                        "在设置中，找到并点击“安全“或”安全和隐私”选项",
                        R.drawable.guide_step_2
                ),
                InstallGuideModel(
                        "第三步",
                        "更多安全设置",
                        "点击进入安全设置中心",
                        R.drawable.guide_step_3
                ),
                InstallGuideModel(
                        "第四步",
                        "外部来源应用下载",
                        "将外部来源应用下载开关开启，并授权同意",
                        R.drawable.guide_step_4
                ),
                InstallGuideModel(
                        desc = "系统可能会弹出提示，点击开启关闭该功能。",
                        imageRes = R.drawable.guide_step_5
                ),
                InstallGuideModel(
                        "第五步",
                        "安装外部来源应用",
                        "安装外部来源应用",
                        R.drawable.guide_step_4
                ),
                InstallGuideModel(
                        "第六步",
                        "找到${getString(R.string.app_name)}APP",
                        "将${getString(R.string.app_name)}APP的授权开关开启",
                        R.drawable.guide_step_7
                ),
                InstallGuideModel(
                        desc = "点击允许安装应用",
                        imageRes = R.drawable.guide_step_8
                ),
                InstallGuideModel(
                        desc = "系统可能会弹出提示，点击开启关闭该功能。",
                        imageRes = R.drawable.guide_step_9
                ),
                InstallGuideModel(
                        "第七步",
                        "安装应用",
                        "开启后，即可安装来自非官方渠道的应用"
                ),
                InstallGuideModel(
                        "",
                        "",
                        "\ufe4e\ufe4e\ufe4e\ufe4e\ufe4e\ufe4e\ufe4e\ufe4e\ufe4e\ufe4e\ufe4e\ufe4e\ufe4e\ufe4e\ufe4e"
                ),
                InstallGuideModel(
                        "",
                        "",
                        "华为还是无法安装？请查看以下步骤"
                ),
                InstallGuideModel(
                        "第八步",
                        "打开设置并找到：系统与更新。",
                        "",
                        R.drawable.guide_step_5_1
                ),
                InstallGuideModel(
                        "第九步",
                        "打开系统与更新找到：纯净模式。",
                        "",
                        R.drawable.guide_step_5_2
                ),
                InstallGuideModel(
                        "第十步",
                        "进入纯净模式关闭开关，即可正常下载。",
                        "",
                        R.drawable.guide_step_5_3
                )
        )

        // Each call builds and returns a new list.
        return steps
    }

}
