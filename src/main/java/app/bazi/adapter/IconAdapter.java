/*
 * Shows a list of drawable resource ids as item_nav rows, putting each id's image into the row's
 * image view and binding nothing else.
 */
package app.bazi.adapter;

import com.galtarix.siue.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * name: IconAdapter
 */
public class IconAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {


    public IconAdapter() {
        super(R.layout.item_nav);
    }

    @Override
    public void convert(BaseViewHolder holder, Integer item) {
        holder.setImageResource(R.id.img,item);
    }
}
