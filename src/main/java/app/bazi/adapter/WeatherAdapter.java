/*
 * Binds JwtModel weather entries to weather_item rows, setting for each entry an icon resource,
 * the weekday, the date and the high and low temperatures.
 */
package app.bazi.adapter;

import com.galtarix.siue.R;
import com.galtarix.siue.entity.JwtModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class WeatherAdapter extends BaseQuickAdapter<JwtModel, BaseViewHolder> {

    public WeatherAdapter(List<JwtModel> data) {
        super(R.layout.weather_item, data);
    }

    @Override
    public void convert(BaseViewHolder holder, JwtModel bean) {
        holder.setImageResource(R.id.iv_weather, bean.getIcnum());
        holder.setText(R.id.tv_day, bean.getTimeweek());
        holder.setText(R.id.tv_date, bean.getTimedate());
        // Temperatures get a Celsius suffix, e.g. a getZgwd() value of 25 displays as 25°C.
        holder.setText(R.id.tv_max_tem, bean.getZgwd() + "°C");
        holder.setText(R.id.tv_min_tem, bean.getZdwd() + "°C");
    }
}
