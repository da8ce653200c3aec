package app.mine

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.account.user.session.UserManager
import app.bazi.adapter.MineAdapter
import app.common.base.BaseDialogFragment
import app.feedback.AlmanacHelper
import com.galtarix.siue.R
import com.galtarix.siue.activity.AboutUsActivity
import com.galtarix.siue.activity.CSReportListActivity
import com.galtarix.siue.activity.ComposingStickCaseActivity
import com.galtarix.siue.activity.FeedbackCenterActivity
import com.galtarix.siue.activity.PrivacyActivity
import com.galtarix.siue.activity.SynastryChartListActivity
import com.galtarix.siue.entity.MineModel
import com.galtarix.siue.loginAndVip.ui.LoginIndexActivity
import com.galtarix.siue.loginAndVip.ui.UserActivity
import com.galtarix.siue.loginAndVip.ui.VipCenterActivity
import image.loader.ImkfChatHelper
import java.lang.ref.WeakReference

/**
 * The mine tab: the user (or login) row, VIP, and the rows of MineAdapter. The switch rows keep the
 * 子时 and month-calendar choices in "sp_name_constant"; the customer-service row (position 3, as
 * MineAdapter expects) shows the chat's unread count.
 */
class MineFragment : BaseDialogFragment() {

    private lateinit var mAdapter: MineAdapter

    override fun getLayoutId(): Int = R.layout.login_mine

    override fun initKotlinWidget() {
        current = WeakReference(this)
        val root = requireView()
        root.findViewById<View>(R.id.viewUser).setOnClickListener {
            if (UserManager.getInstance().isLoggedIn()) {
                startActivity(Intent(mContext, UserActivity::class.java))
            } else {
                LoginIndexActivity.start(mContext, false)
            }
        }
        root.findViewById<View>(R.id.viewVip).setOnClickListener { VipCenterActivity.start(mContext) }
        mAdapter = MineAdapter(
            arrayListOf(
                MineModel(1, R.mipmap.icon_mine_hours_switch, "区分早晚子时", "开启后23点至0点按早晚子时排盘", type = 1),
                MineModel(2, R.mipmap.icon_mine_calender_month_switch, "万年历按月显示", type = 1),
                MineModel(3, R.mipmap.icon_mine_time_set, "我的案例", imageResRight = R.mipmap.icon_arrow_right_gray),
                MineModel(4, R.mipmap.icon_mine_custom_server, "在线客服", imageResRight = R.mipmap.icon_arrow_right_gray, type = 3),
                MineModel(5, R.mipmap.icon_mine_time_set, "我的报告", imageResRight = R.mipmap.icon_arrow_right_gray),
                MineModel(6, R.mipmap.icon_mine_time_set, "我的合盘", imageResRight = R.mipmap.icon_arrow_right_gray),
                MineModel(7, R.mipmap.icon_mine_feedback_center, "意见反馈", imageResRight = R.mipmap.icon_arrow_right_gray),
                MineModel(8, R.mipmap.icon_mine_person, "隐私政策", imageResRight = R.mipmap.icon_arrow_right_gray),
                MineModel(9, R.mipmap.icon_mine_about_us, "关于我们", imageResRight = R.mipmap.icon_arrow_right_gray)
            )
        )
        mAdapter.setOnItemClickListener { _, _, position ->
            when (mAdapter.getItem(position).mineId) {
                3 -> ComposingStickCaseActivity.start(mContext)
                4 -> AlmanacHelper.navigateIfLoggedIn(mContext)
                5 -> CSReportListActivity.start(mContext)
                6 -> SynastryChartListActivity.start(mContext)
                7 -> FeedbackCenterActivity.start(mContext)
                8 -> PrivacyActivity.start(mContext, 0)
                9 -> startActivity(Intent(mContext, AboutUsActivity::class.java))
            }
        }
        val rvMine = root.findViewById<RecyclerView>(R.id.rvMine)
        rvMine.layoutManager = LinearLayoutManager(mContext)
        rvMine.adapter = mAdapter
        refreshUser(false)
    }

    override fun onVisible() {
        super.onVisible()
        if (this::mAdapter.isInitialized) refreshUser(false)
    }

    /** Shows who is logged in and the chat's unread count; [resetUnread] clears the count (the chat is being opened). */
    fun refreshUser(resetUnread: Boolean) {
        val root = view ?: return
        val manager = UserManager.getInstance()
        val loggedIn = manager.isLoggedIn()
        root.findViewById<TextView>(R.id.tvUserName).text = if (loggedIn) {
            val user = manager.getUser()
            if ("1" == user.loginType) user.username else user.nickName
        } else "登录/注册"
        root.findViewById<TextView>(R.id.tvVipState).text = if (manager.isVip()) "会员用户" else "开通会员，解锁全部功能"
        if (resetUnread || !loggedIn) {
            mAdapter.updateSelectedPosition(0)
        } else {
            ImkfChatHelper.getInstance().getUnReadCount { count -> root.post { mAdapter.updateSelectedPosition(count) } }
        }
    }

    companion object {
        private var current: WeakReference<MineFragment>? = null

        @JvmStatic
        fun refresh(resetUnread: Boolean) {
            current?.get()?.refreshUser(resetUnread)
        }
    }
}
