/*
 * Binds a list of resource ids to badge_view_item rows, setting the text for string ids and the
 * image for any other id. Only the row whose id equals R.mipmap.icon_message can show a count
 * badge; setBadgeCount stores the count and redraws that one row.
 */
package app.bazi.adapter;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.TextView;

import com.galtarix.siue.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class BadgeAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {


    /**
     * Count shown on the message row's badge; a value of zero or less hides the badge.
     */
    public int badgeCount = 0;

    public BadgeAdapter(List<Integer> data) {
        super(R.layout.badge_view_item, data);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void convert(BaseViewHolder holder, Integer item) {
        // The About list hands string ids (text rows); icon lists hand drawable ids.
        if ("string".equals(getContext().getResources().getResourceTypeName(item))) holder.setText(R.id.tv_title, item);
        else holder.setImageResource(R.id.img, item);
        TextView badgeTxt = holder.getView(R.id.tv_badge);
        if (item == R.mipmap.icon_message) {
            if (badgeCount >0) {
                badgeTxt.setVisibility(View.VISIBLE);
                // Counts above 99 are capped in the label, e.g. 150 shows as 99+ while 42 shows as
                // 42.
                if (badgeCount > 99) {
                    badgeTxt.setText("99+");
                } else {
                    badgeTxt.setText(badgeCount + "");
                }
            } else {
                badgeTxt.setVisibility(View.GONE);
            }
        } else {
            badgeTxt.setVisibility(View.GONE);
        }

    }


    public void setBadgeCount(int count) {
        // An unchanged count skips the redraw; otherwise getItemPosition finds the message icon's
        // row, so only that row rebinds.
        if (this.badgeCount == count)
            return;
        this.badgeCount = count;
        notifyItemChanged(getItemPosition(R.mipmap.icon_message));
    }
}
