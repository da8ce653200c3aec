/*
 * Shows a tools screen with a weather panel and opens four tool screens, with ads in between.
 * Setup binds the views, sets up a sideways list for daily forecasts and loads weather for
 * cityName. Tapping the title opens an address picker. The picked city's code is looked up and a
 * CityEvent is posted, and loadcityCity reloads weather from that event. Taps on the title or the
 * four rows store the view id in clickedId and go through startAdIfNeeded. onAdFinished then acts
 * on that id and clears it.
 */
package com.galtarix.siue.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.feedback.WeatherFormatter;
import app.feedback.CityDbHelper;
import app.bazi.adapter.WeatherAdapter;
import app.main.BaseAdActivity;
import app.weather.api.WeatherService;

import com.galtarix.siue.R;
import com.galtarix.siue.activity.AngleActivity;
import com.galtarix.siue.activity.CompassActivity;
import com.galtarix.siue.activity.FlashlightActivity;
import com.galtarix.siue.activity.RulerActivity;
import com.galtarix.siue.entity.CityEvent;
import com.galtarix.siue.entity.JwtModel;
import com.galtarix.siue.entity.XmWeatherModel;
import com.galtarix.siue.util.FuncSwitchUtils;
import com.github.gzuliyujiang.wheelpicker.AddressPicker;
import com.github.gzuliyujiang.wheelpicker.entity.CityEntity;
import com.github.gzuliyujiang.wheelpicker.entity.CountyEntity;
import com.github.gzuliyujiang.wheelpicker.entity.ProvinceEntity;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

/**
 * cityName and cityCode are shared by the picker path, the event subscriber and loadWeather.
 * clickedId carries the tapped view across the ad step.
 */
public class Tab3Frament extends BaseAdActivity {

    @BindView(R.id.topbar)
    public QMUITopBarLayout topbar;
    @BindView(R.id.tv_main1_title)
    public TextView tv_main1_title;
    @BindView(R.id.wendu)
    public TextView wendu;
    @BindView(R.id.rv)
    public RecyclerView rv1;
    @BindView(R.id.fl)
    public FrameLayout fl;


    public WeatherAdapter adapter;
    /**
     * Default city, and the value used again when cityName turns out empty at setup. cityCode is
     * replaced on a weather load only when a non-empty code is found; otherwise it is kept.
     */
    public String cityName = "北京";
    public String cityCode = "101010100";

    @Override
    public int getLayoutId() {
        return R.layout.s_main3;
    }

    @Override
    public void initKotlinWidget() {
        // This must run before any bound field is used below, since the binding assigns the fields
        // and the click listeners.
        ButterKnife.bind(this, requireView());
        topbar.setTitle("实用工具");
        rv1.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        // The adapter starts with no items, and showWeather fills it once a response arrives.
        adapter = new WeatherAdapter(null);
        rv1.setAdapter(adapter);

        if (TextUtils.isEmpty(cityName)) cityName = "北京";
        // Both views show the city name until a successful response replaces the wendu text with
        // the temperature.
        tv_main1_title.setText(cityName);
        wendu.setText(cityName);
        loadWeather(cityName);
    }

    /**
     * The county is ignored. When no city is picked, the province name passed through
     * normalizeCityName becomes the city name.
     */
    private void onAddressPicked(ProvinceEntity province, CityEntity city, CountyEntity ignoredCounty) {
        String selectedProvinceName = province.getName();
        if (city != null) {
            cityName = city.getName();
        } else {
            cityName = WeatherFormatter.normalizeCityName(selectedProvinceName);
        }
        postCityChange();
    }

    /**
     * Nothing after the lookup happens unless a code is found. In that case cityName already holds
     * the new name, but the title, cityCode and weather stay as they were.
     */
    public final void postCityChange() {
        String code = CityDbHelper.findCityCode(cityName);
        if (!TextUtils.isEmpty(code)) {
            cityCode = code;
            tv_main1_title.setText(cityName);
            // This method does not call loadWeather itself; the reload comes from loadcityCity
            // receiving this event.
            EventBus.getDefault().post(new CityEvent(cityCode, cityName));
        }
    }

    /**
     * Only the city name is taken from the event, and loadWeather looks its code up again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loadcityCity(CityEvent eventBusCarrier) {
        cityName = eventBusCarrier.getCity();
        loadWeather(cityName);
    }

    /**
     * The code lookup runs before the request is built. If the lookup returns null or empty, the
     * current cityCode is kept and sent.
     */
    public final void loadWeather(String city) {
        String code = CityDbHelper.findCityCode(city);
        if (!TextUtils.isEmpty(code)) {
            cityCode = code;
        }

        Retrofit.Builder builder = new Retrofit.Builder();
        // A "weather.base.url" system property, when set, overrides the string resource.
        builder.baseUrl(System.getProperty("weather.base.url", activity.getString(R.string.weather_base_url)));
        builder.addConverterFactory(GsonConverterFactory.create());
        Retrofit retrofit = builder.build();
        WeatherService service = retrofit.create(WeatherService.class);
        // The location argument is "weathercn:" plus cityCode, for example "weathercn:101010100"
        // for the default city.
        Call<XmWeatherModel> call = service.getWeather("0","0","weathercn:"+cityCode,"1","APP_KEY_PLACEHOLDER","SIGN_PLACEHOLDER","false","zh_cn");

        // The request runs asynchronously. Retrofit on Android delivers both callbacks on the main
        // thread, so they can show toasts and update views.
        call.enqueue(new Callback<XmWeatherModel>() {
            @Override
            public void onFailure(Call<XmWeatherModel> call, Throwable t) {
                t.printStackTrace();
                Toast.makeText(activity,"天气查询错误！",Toast.LENGTH_LONG).show();
            }

            @Override
            public void onResponse(Call<XmWeatherModel> call, Response<XmWeatherModel> response) {
                Log.i("","response ="+response);
                // A non-success status shows the same toast as a network failure.
                if(response.isSuccessful()){
                    XmWeatherModel model = response.body();
                    showWeather(model);
                }else {
                    Toast.makeText(activity,"天气查询错误！",Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * The body must contain current with its temperature, feels-like and pressure, and the hourly
     * and daily forecast parts. Each is read without a null check.
     */
    public final void showWeather(XmWeatherModel model) {
        XmWeatherModel.CurrentModel.TemperatureModel temperature = model.getCurrent().getTemperature();
        XmWeatherModel.FeelsLikeModel feelsLike = model.getCurrent().getFeelsLike();
        // The header joins the temperature value with the feels-like unit, so a value "25" and
        // unit "℃" give "25℃".
        String headWendu = temperature.getValue()+feelsLike.getUnit();
        String ganwei=feelsLike.getValue();
        wendu.setText(headWendu);
        String yasli = model.getCurrent().getPressure().getValue().toString();
        String fengxiang = model.getCurrent().getWind();
        WeatherFormatter.hourlyForecasts(
                model.getForecastHourly().getTemperature(),
                model.getForecastHourly().getWeather()
        );
        List<JwtModel> dailyItems = WeatherFormatter.dailyForecasts(model.getForecastDaily());
        // Only the daily forecasts reach the list, and they replace its previous contents.
        adapter.setList(dailyItems);
    }

    public final void showAddressPicker() {
        AddressPicker picker = new AddressPicker(activity);
        picker.setAddressMode(1);
        picker.setOnAddressPickedListener((province, city, county) -> onAddressPicked(province, city, county));
        picker.show();
    }

    @OnClick({R.id.tv_main1_title, R.id.ll1, R.id.ll2, R.id.ll3, R.id.ll4})
    public void onClick(View view) {
        // The id is kept so onAdFinished knows which tap to act on. Its string form is the key
        // passed to startAdIfNeeded.
        clickedId = view.getId();
        startAdIfNeeded(""+clickedId);
    }

    /**
     * -1 means no tap is pending.
     */
    public int clickedId = -1;

    // Handles the view that was clicked last, then clears it
    @Override
    public void onAdFinished() {
        // View.post runs the block on the main thread, where starting activities and showing the
        // picker are allowed.
        topbar.post(new Runnable() {
            @Override
            public void run() {
                if (clickedId != -1) {
                    // Use is recorded under the id string before any screen opens.
                    FuncSwitchUtils.recordFuncUse("" + clickedId);
                    switch (clickedId) {
                        case R.id.ll1:
                            startActivity(new Intent(activity, CompassActivity.class));
                            break;
                        case R.id.ll2:
                            startActivity(new Intent(activity, FlashlightActivity.class));
                            break;
                        case R.id.ll3:
                            startActivity(new Intent(activity, RulerActivity.class));
                            break;
                        case R.id.ll4:
                            startActivity(new Intent(activity, AngleActivity.class));
                            break;
                        case R.id.tv_main1_title:
                            showAddressPicker();
                            break;
                    }
                }
                // The id is cleared even when no case matched, so a later onAdFinished with no new
                // tap does nothing.
                clickedId = -1;
            }
        });
    }
}
