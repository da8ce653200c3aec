package app.weather.api;

import com.galtarix.siue.entity.XmWeatherModel;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 天气接口Service
 */
public interface WeatherService {

    /**
     * 获取天气预报
     * @return Call
     */
	@GET("/wtr-v3/weather/all")
	Call<XmWeatherModel> getWeather(@Query("latitude") String latitude,
													  @Query("longitude") String longitude,
													  @Query("locationKey") String locationKey,
													  @Query("days") String days,
													  @Query("appKey") String appKey,
													  @Query("sign") String sign,
													  @Query("isGlobal") String isGlobal,
													  @Query("locale") String locale);


}
