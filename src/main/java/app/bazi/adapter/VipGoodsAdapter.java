/*
 * Binds VIP product models to item_vip rows with single selection from SelectableAdapter, starting
 * on the first row. Each row shows an optional label, the name, the price and an optional
 * struck-through original price, and it marks four views selected when it is the chosen row.
 */
package app.bazi.adapter;

import android.graphics.Paint;
import android.text.TextUtils;
import android.widget.TextView;

import com.galtarix.siue.R;
import com.galtarix.siue.loginAndVip.model.VipGoodsModel;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * name: VipGoodsAdapter
 */
public class VipGoodsAdapter extends SelectableAdapter<VipGoodsModel, BaseViewHolder> {

    public VipGoodsAdapter() {
        super(R.layout.item_vip);
        selectedPosition =0;
    }

    @Override
    public void convert(BaseViewHolder holder, VipGoodsModel vipGoodsModel) {
        boolean hasValue = !TextUtils.isEmpty(vipGoodsModel.getPaperWork());
        // The label view is hidden when the paperwork text is empty, though its text is still set.
        holder.setVisible(R.id.item_type, hasValue);
        holder.setText(R.id.item_type,vipGoodsModel.getPaperWork());

        holder.setText(R.id.item_name,vipGoodsModel.getAccName());
        holder.setText(R.id.item_price,vipGoodsModel.getProductPrice());

        if (!TextUtils.isEmpty(vipGoodsModel.getProductOriginalPrice())){
            // An original price of 68 displays as ¥68 with a strike-through line.
            holder.setText(R.id.item_price_origin,"¥"+ vipGoodsModel.getProductOriginalPrice());
            TextView textView = (TextView) holder.getView(R.id.item_price_origin);
            textView.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        }else {
            holder.setText(R.id.item_price_origin,"");
        }
        // getItemPosition finds this model's index in the data so it can be compared with the
        // selected position.
        boolean select = selectedPosition == getItemPosition(vipGoodsModel);

        holder.getView(R.id.item_select).setSelected(select);
        holder.getView(R.id.item_name).setSelected(select);
        holder.getView(R.id.item_units).setSelected(select);
        holder.getView(R.id.item_price).setSelected(select);
    }
}
