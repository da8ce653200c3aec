/*
 * Shows a fixed, ordered list of illustrated setup steps for enabling installs from outside
 * sources. Other screens open it through the companion start, which passes no extras. init sets up
 * the back control and a vertical RecyclerView backed by GuideStepAdapter, then hands the adapter
 * the list from getGuideSteps. Entries with only a tip and image add detail to the step before
 * them. The list ends with a divider row and a device-specific section.
 */
package com.zentevik.bz.shot.activity

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import com.galtarix.siue.R
import com.zentevik.bz.shot.adapter.GuideStepAdapter
import com.zentevik.bz.shot.base.BaseActivity
import com.zentevik.bz.shot.entity.InstallGuideModel
import com.zentevik.bz.shot.util.click.singleClick
import kotlinx.android.synthetic.main.activity_install_guide.*
import org.jetbrains.anko.startActivity

/**
 * 无法安装教程页面
 *
 * 展示开启外部来源应用安装的设置步骤。
 * 提供详细的步骤指引，帮助用户顺利完成应用安装。
 */
class InstallGuideActivity : BaseActivity() {

    /**
     * Launching needs only a Context, so every launch shows the same list.
     */
    companion object {
        /**
         * 启动安装指南页面
         * @param context 上下文
         */
        fun start(context: Context) {
            context.startActivity<InstallGuideActivity>()
        }
    }

    /**
     * 获取页面布局ID
     */
    override fun getLayoutId(): Int = R.layout.activity_install_guide

    /**
     * 初始化页面内容
     */
    override fun init() {
        topBar.u("无法安装教程")
        // Tapping the view returned by h() only finishes this activity, which returns the user to
        // the screen that opened it.
        topBar.h().singleClick(400) {
            finish()
        }

        val adapter = GuideStepAdapter()
        // The layout manager must be set for the RecyclerView to lay out any rows. A
        // LinearLayoutManager built this way stacks the steps vertically.
        rVGuide.layoutManager = LinearLayoutManager(mContext)
        rVGuide.adapter = adapter
        // getGuideSteps builds a new list on each call, so nothing is shared between launches.
        adapter.e0(getGuideSteps())
    }

    /**
     * 获取安装步骤列表
     *
     * 配置各安装步骤及华为设备的补充步骤
     */
    private fun getGuideSteps(): ArrayList<InstallGuideModel> = arrayListOf(
        InstallGuideModel("第一步", "进入设置", icon = com.galtarix.siue.R.mipmap.ic_guide_operate01),
        InstallGuideModel("第二步", "找到安全设置", "在设置中，找到并点击“安全“或”安全和隐私”选项", icon = com.galtarix.siue.R.mipmap.ic_guide_operate02),
        InstallGuideModel("第三步", "更多安全设置", "点击进入安全设置中心", icon = com.galtarix.siue.R.mipmap.ic_guide_operate03),
        InstallGuideModel("第四步", "外部来源应用下载", "将外部来源应用下载开关开启，并授权同意", icon = com.galtarix.siue.R.mipmap.ic_guide_operate04),
        InstallGuideModel(tip = "系统可能会弹出提示，点击开启关闭该功能。", icon = com.galtarix.siue.R.mipmap.ic_guide_operate04_1),
        InstallGuideModel("第五步", "安装外部来源应用", "安装外部来源应用", icon = com.galtarix.siue.R.mipmap.ic_guide_operate04),
        InstallGuideModel("第六步", "找到问真APP", "将问真APP的授权开关开启", icon = com.galtarix.siue.R.mipmap.ic_guide_operate06),
        InstallGuideModel(tip = "点击允许安装应用", icon = com.galtarix.siue.R.mipmap.ic_guide_operate06_1),
        InstallGuideModel(tip = "系统可能会弹出提示，点击开启关闭该功能。", icon = com.galtarix.siue.R.mipmap.ic_guide_operate06_2),
        InstallGuideModel("第七步", "安装应用", "开启后，即可安装来自非官方渠道的应用"),
        InstallGuideModel("", "", "﹎﹎﹎﹎﹎﹎﹎﹎﹎﹎﹎﹎﹎﹎﹎"),
        InstallGuideModel("", "", "华为还是无法安装？请查看以下步骤"),
        InstallGuideModel("第八步", "打开设置并找到：系统与更新。", "", icon = com.galtarix.siue.R.mipmap.ic_guide_operate07),
        InstallGuideModel("第九步", "打开系统与更新找到：纯净模式。", "", icon = com.galtarix.siue.R.mipmap.ic_guide_operate08),
        InstallGuideModel("第十步", "进入纯净模式关闭开关，即可正常下载。", "", icon = com.galtarix.siue.R.mipmap.ic_guide_operate09)
    )

}
