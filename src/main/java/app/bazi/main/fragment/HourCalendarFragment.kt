/*
 * A dialog that lists the hours of one day. The date string given to newInstance is shown as the
 * title. It is then parsed back into a Calendar and sent as year, month and day to
 * getPerpetualCalendarHourList, and an answer with code 200 fills the adapter.
 */
package app.bazi.main.fragment

import android.os.Bundle
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.bazi.adapter.PerpetualCalendarHourAdapter
import app.common.base.BaseDialogFragment
import app.common.core.util.DateUtils
import app.rx.RxLifecycle
import com.galtarix.siue.R
import com.galtarix.siue.entity.PerpetualCalendarHourResp
import rxhttp.wrapper.param.RxHttp
import java.util.Calendar

/**
 * 时辰详解: the twelve hours of the day given as "yyyy年MM月dd日", each with its pillar, 吉/凶, 宜 and 忌.
 */
class HourCalendarFragment : BaseDialogFragment() {

    companion object {
        fun newInstance(selectDate: String): HourCalendarFragment {
            val fragment = HourCalendarFragment()
            fragment.arguments = Bundle().apply { putString("key_date", selectDate) }
            return fragment
        }
    }

    private val mAdapter = PerpetualCalendarHourAdapter()

    override fun getLayoutId(): Int = R.layout.fragment_hour_calendar

    override fun initKotlinWidget() {
        // Without the argument, the current date is used, in the same pattern that the parse below
        // expects.
        val date = arguments?.getString("key_date") ?: DateUtils.getCurrentDate("yyyy年MM月dd日")
        requireView().findViewById<TextView>(R.id.tvCurrentDate).text = date
        val rvTimeData = requireView().findViewById<RecyclerView>(R.id.rvTimeData)
        rvTimeData.layoutManager = LinearLayoutManager(mContext)
        rvTimeData.adapter = mAdapter
        val calendar = DateUtils.stringToCalendar(date, "yyyy年MM月dd日")
        // Calendar.MONTH counts from 0, so 1 is added: for example, 2024年03月05日 is sent as year
        // 2024, month 3, day 5. Errors and codes other than 200 leave the list as it was.
        RxHttp.get("api/baZi/getPerpetualCalendarHourList")
            .add("appid", "YOUR_APP_ID")
            .add("year", calendar.get(Calendar.YEAR))
            .add("month", calendar.get(Calendar.MONTH) + 1)
            .add("day", calendar.get(Calendar.DAY_OF_MONTH))
            .asClass(PerpetualCalendarHourResp::class.java)
            .to(RxLifecycle.toMain(this))
            .subscribe({ if (it.code == 200) mAdapter.setList(it.obj) }, {})
    }
}
