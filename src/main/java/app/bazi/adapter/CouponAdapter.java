/*
 * Binds each CouponModel to an add_coupon_layout row by loading the image at the model's
 * getRetUrl() into the row's image view with Glide.
 */
package app.bazi.adapter;

import android.widget.ImageView;

import com.galtarix.siue.R;
import com.galtarix.siue.loginAndVip.model.CouponModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import com.bumptech.glide.Glide;

public class CouponAdapter extends BaseQuickAdapter<CouponModel, BaseViewHolder> {

    public CouponAdapter() {
        super(R.layout.add_coupon_layout);
    }

    @Override
    public void convert(BaseViewHolder holder, CouponModel couponModel) {
        ImageView btnPayByWxImg = holder.getView(R.id.btn_pay_by_wx_img);

        // Passing getContext() ties the Glide request to the adapter's context and its lifecycle.
        Glide.with(getContext())
                .load(couponModel.getRetUrl())
                .into(btnPayByWxImg);
    }

}
