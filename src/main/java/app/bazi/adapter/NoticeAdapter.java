/*
 * Binds notice strings to notice_layout rows by splitting each one on newlines: the first line
 * becomes the content and the second, if there is one, the more-link text.
 */
package app.bazi.adapter;

import com.galtarix.siue.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class NoticeAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public NoticeAdapter() {
        super(R.layout.notice_layout);
    }

    @Override
    public void convert(BaseViewHolder holder, String notice) {
        String[] nos = notice.split("\n");
        // Defaults cover short splits: "\n" splits into zero parts and keeps "-", and a one-line
        // notice keeps the default more text.
        holder.setText(R.id.notice_content,"-");
        holder.setText(R.id.notice_more,"查看更多");
        if (nos.length>=1){
            holder.setText(R.id.notice_content,nos[0]);
            if (nos.length>=2)
                holder.setText(R.id.notice_more,nos[1]);
        }
    }
}
