package app.weather.api;

import com.galtarix.siue.entity.XmWeatherModel;

import net.ApiCall;
import net.http.QueryParam;
import net.http.RequestPath;

/**
 * 天气接口Service
 */
public interface WeatherService {

    /**
     * 获取天气预报
     * @return Call
     */
	@RequestPath("/wtr-v3/weather/all")
	ApiCall<XmWeatherModel> getWeather(@QueryParam("latitude") String latitude,
													  @QueryParam("longitude") String longitude,
													  @QueryParam("locationKey") String locationKey,
													  @QueryParam("days") String days,
													  @QueryParam("appKey") String appKey,
													  @QueryParam("sign") String sign,
													  @QueryParam("isGlobal") String isGlobal,
													  @QueryParam("locale") String locale);


}
