/*
 * Shows current weather and a daily forecast for a chosen city and opens four tool screens.
 * initView sets up a horizontal list for WeatherAdapter and calls fetchWeather with cityName.
 * fetchWeather maps the name to a stored code through CityPrefs and sends a WeatherApi request,
 * and on a good response showWeather fills the wendu text and the list. Tapping the title leads
 * through onClick and the runnable posted in setListener to an AddressPicker. A pick updates
 * cityName and, when a stored code exists, hands a CityEvent to the eventbus call in
 * loadSavedCity; loadcityCity takes CityEvent objects and refetches.
 */
package com.zentevik.bz.shot.fragment;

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
import butterknife.OnClick;

import com.galtarix.siue.R;
import com.github.gzuliyujiang.wheelpicker.AddressPicker;
import com.github.gzuliyujiang.wheelpicker.entity.CityEntity;
import com.github.gzuliyujiang.wheelpicker.entity.CountyEntity;
import com.github.gzuliyujiang.wheelpicker.entity.ProvinceEntity;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.zentevik.bz.shot.activity.AngleActivity;
import com.zentevik.bz.shot.activity.CompassActivity;
import com.zentevik.bz.shot.activity.FlashlightActivity;
import com.zentevik.bz.shot.activity.RulerActivity;
import com.zentevik.bz.shot.adapter.WeatherAdapter;
import com.zentevik.bz.shot.api.WeatherApi;
import com.zentevik.bz.shot.base.BaseFragment;
import com.zentevik.bz.shot.entity.CityEvent;
import com.zentevik.bz.shot.entity.JwtModel;
import com.zentevik.bz.shot.entity.XmWeatherModel;
import com.zentevik.bz.shot.util.ArticleFetcher;
import com.zentevik.bz.shot.util.CityPrefs;
import com.zentevik.bz.shot.util.VipUtils;

import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.c;
import org.greenrobot.eventbus.l;

import retrofit2.b;
import retrofit2.d;
import retrofit2.p;
import retrofit2.q;
import retrofit2.v.a.a;

public class Tab3Frament extends BaseFragment {
    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.rv1)
    RecyclerView rv1;
    @BindView(R.id.fl_feed)
    FrameLayout fl;
    @BindView(R.id.wendu)
    TextView wendu;
    @BindView(R.id.tv_main1_title)
    TextView tv_main1_title;

    private WeatherAdapter weatherAdapter;
    /**
     * This is the starting city code. fetchWeather overwrites it from CityPrefs only when a
     * non-empty code is stored for the city; otherwise the current code is kept.
     */
    private String cityCode = "101010100";
    /**
     * Starting name, and the key passed to CityPrefs.getCityCode in both loadSavedCity and
     * fetchWeather.
     */
    private String cityName = "北京";

    /**
     * Besides fetchWeather, this also replaces cityCode. With no stored code for cityName it
     * changes nothing: the title keeps the old name and no CityEvent is built.
     */
    private void loadSavedCity() {
        String saved = CityPrefs.getCityCode(cityName);
        if (!TextUtils.isEmpty(saved)) {
            cityCode = saved;
            tv_main1_title.setText(cityName);
            org.greenrobot.eventbus.c.c().l(new CityEvent(cityCode, cityName));
        }
    }

    private void onCityPicked(ProvinceEntity province, CityEntity city, CountyEntity county) {
        String provinceName = province.getName();
        // A pick without a city level falls back to ArticleFetcher.defaultCityOf with the province
        // name.
        if (city != null) {
            cityName = city.getName();
        } else {
            cityName = ArticleFetcher.defaultCityOf(provinceName);
        }
        loadSavedCity();
    }

    private void showWeather(XmWeatherModel xmWeatherModel) {
        // Every getter on these paths must return a non-null part, or a NullPointerException is
        // thrown inside the response callback.
        XmWeatherModel.CurrentModel.TemperatureModel temperatureModel = xmWeatherModel.getCurrent().getTemperature();
        XmWeatherModel.FeelsLikeModel feelsLikeModel = xmWeatherModel.getCurrent().getFeelsLike();
        String value = temperatureModel.getValue();
        String unit = feelsLikeModel.getUnit();
        feelsLikeModel.getValue();
        // Shows the current temperature value joined to the feels-like unit with no space,
        // replacing the city name that initView put in wendu.
        wendu.setText(value + unit);

        xmWeatherModel.getCurrent().getPressure().getValue().toString();
        xmWeatherModel.getCurrent().getWind();

        ArticleFetcher.showHourly(xmWeatherModel.getForecastHourly().getTemperature(),
                xmWeatherModel.getForecastHourly().getWeather());

        // The daily forecast is turned into JwtModel rows by ArticleFetcher.toDailyList and handed
        // to weatherAdapter.f0.
        List<JwtModel> jwtModels = ArticleFetcher.toDailyList(xmWeatherModel.getForecastDaily());
        weatherAdapter.f0(jwtModels);
    }

    private void fetchWeather(String city) {
        // If nothing is stored for city, cityCode keeps its earlier value, either the start code
        // or the last stored one found, and that code is queried.
        String saved = CityPrefs.getCityCode(city);
        if (!TextUtils.isEmpty(saved)) {
            cityCode = saved;
        }

        q.b builder = new q.b();
        builder.b("https://weatherapi.market.xiaomi.com");
        builder.a(a.f());
        WeatherApi weatherApi = builder.d().b(WeatherApi.class);

        // The code is sent with a weathercn: prefix, e.g. "weathercn:101010100" while the start
        // code is in use. The result comes back through the d passed to h: a gets a Throwable, b
        // gets the response.
        weatherApi.getWeather("0", "0", "weathercn:" + cityCode, "1",
                "YOUR_APP_KEY", "YOUR_SIGN", "false", "zh_cn")
                .h(new d<XmWeatherModel>() {
                    @Override
                    public void a(b<XmWeatherModel> call, Throwable t) {
                        t.printStackTrace();
                        Toast.makeText(activity, "天气查询错误！", 1).show();
                    }

                    @Override
                    public void b(b<XmWeatherModel> call, p<XmWeatherModel> response) {
                        Log.i("", "response =" + response);
                        // When response.d() is false, the same error toast as for a failure is
                        // shown and nothing on screen changes.
                        if (response.d()) {
                            XmWeatherModel xmWeatherModel = response.a();
                            showWeather(xmWeatherModel);
                        } else {
                            Toast.makeText(activity, "天气查询错误！", 1).show();
                        }
                    }
                });
    }

    private void showCityPicker() {
        AddressPicker picker = new AddressPicker(activity);
        picker.g(1);
        // The listener receives province, city and county entities and hands all three to
        // onCityPicked.
        picker.j((province, city, county) -> onCityPicked(province, city, county));
        picker.show();
    }

    @Override
    protected void initView() {
        topbar.u("实用工具");
        // Orientation 0 is LinearLayoutManager.HORIZONTAL, so forecast days scroll sideways.
        rv1.setLayoutManager(new LinearLayoutManager(context, 0, false));
        weatherAdapter = new WeatherAdapter(null);
        rv1.setAdapter(weatherAdapter);
        // Restores the start name if cityName has become empty, for example from an empty
        // defaultCityOf result.
        if (TextUtils.isEmpty(cityName)) {
            cityName = "北京";
        }
        tv_main1_title.setText(cityName);
        // The city name fills wendu until showWeather replaces it with the temperature.
        wendu.setText(cityName);
        fetchWeather(cityName);
    }

    @l(threadMode = ThreadMode.MAIN)
    public void loadcityCity(CityEvent cityEvent) {
        cityName = cityEvent.getCity();
        fetchWeather(cityName);
    }

    /**
     * View id of the last tap, or -1 when none is pending; it links onClick to the runnable in
     * setListener.
     */
    private int selectedViewId = -1;

    @OnClick({R.id.tv_main1_title, R.id.img1, R.id.img2, R.id.img3, R.id.img4})
    public void onClick(View view) {
        selectedViewId = view.getId();
        // requestAction gets the raw view id as its tag.
        requestAction("" + selectedViewId);
    }

    // Runs the action for the view clicked last, then clears the choice.
    @Override
    protected void setListener() {
        topbar.post(new Runnable() {
            @Override
            public void run() {
                if (selectedViewId != -1) {
                    VipUtils.log(selectedViewId + "");
                    // Cases match the five views bound to onClick: the title opens the city picker
                    // and each of the four images starts one tool activity.
                    switch (selectedViewId) {
                        case R.id.img1:
                            Intent it = new Intent(activity, CompassActivity.class);
                            startActivity(it);
                            break;
                        case R.id.img2:
                            Intent it2 = new Intent(activity, FlashlightActivity.class);
                            startActivity(it2);
                            break;
                        case R.id.img3:
                            Intent it3 = new Intent(activity, RulerActivity.class);
                            startActivity(it3);
                            break;
                        case R.id.img4:
                            Intent it4 = new Intent(activity, AngleActivity.class);
                            startActivity(it4);
                            break;
                        case R.id.tv_main1_title:
                            showCityPicker();
                            break;
                    }
                }
                // Cleared after every run, so a later run without a new tap does nothing.
                selectedViewId = -1;
            }
        });
    }

    @Override
    protected int getLayoutId() {
        // Layout whose ids Tab3Frament_ViewBinding binds to the fields and click targets.
        return R.layout.fragment_tab3;
    }
}
