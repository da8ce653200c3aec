/*
 * OkHttp interceptor that rewrites successful JSON responses whose code field is 200 for two
 * groups of paths. For account paths it computes a signature of the data string and compares it
 * with objKey. A match adds the parsed data as obj; a mismatch replaces the body with a code -1
 * error. For isBaZiApi paths it decrypts data with AesDecryptor and stores the result under obj,
 * wrapping arrays in a new object. Other responses, and bodies that fail to read or parse, pass
 * through unchanged.
 */
package app.common.base;

import android.text.TextUtils;
import android.util.Log;

import app.account.user.session.ApiPathChecker;
import app.account.user.session.AesDecryptor;
import app.account.user.session.SignUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 响应拦截器
 */
public class ResponseInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl httpUrl = request.url();
        // The call proceeds first; only successful HTTP statuses are inspected afterwards.
        Response response = chain.proceed(request);
        if (response.isSuccessful()) {

            ResponseBody responseBody = response.body();
            if (responseBody == null) {
                Log.i("ResponseInterceptor", "onHttpResultResponse: 响应体为空");
                return response; //ResponseBody is null
            }

            String finalResponseBodyStr;
            MediaType mediaType;
            try {
                //拿到原始数据流
                BufferedSource source = responseBody.source();
                // Buffers the whole body; reading from a clone leaves the original buffer intact,
                // so a response passed through unchanged still has a readable body.
                source.request(Long.MAX_VALUE);
                Buffer buffer = source.buffer();

                Charset charset = StandardCharsets.UTF_8;
                mediaType = responseBody.contentType();
                // Charset comes from Content-Type and falls back to UTF-8.
                if (mediaType != null) charset = mediaType.charset(StandardCharsets.UTF_8);

                //原始数据
                String rawBodyResponse = buffer.clone().readString(charset);
                finalResponseBodyStr = rawBodyResponse;


            } catch (IOException e) {
                e.printStackTrace();
                return response;
            }


            try {
                JSONObject responseObject = new JSONObject(finalResponseBodyStr);
                // optInt yields 0 when code is missing or not numeric, so such bodies pass through
                // unchanged.
                int code = responseObject.optInt("code");

                if (code == 200) { // 服务器成功返回数据
                    //检查是否为账号接口
                    if (ApiPathChecker.isAccountApi(httpUrl.toString())) {
                        //原始数据
                        String decryptStr = responseObject.optString("data");
                        //生成签名
                        String sign = SignUtils.sign(decryptStr);
                        //判断是否签名一致
                        String objKey = responseObject.optString("objKey");
                        // The computed signature must equal objKey exactly for the data to be
                        // accepted.
                        if (TextUtils.equals(objKey, sign)) {

                            // new JSONObject throws if data is not a JSON object text; the catch
                            // below then returns the original response.
                            responseObject.put("obj", new JSONObject(decryptStr));

                            //生成新的响应体
                            ResponseBody finalResponseBody = ResponseBody.create(mediaType, responseObject.toString());

                            //生成新的response
                            return response.newBuilder().body(finalResponseBody).build();
                        } else {
                            Log.d("testXX", "=================登录失败，请检查您的账号信息！==================");
                            // The HTTP status stays successful, so callers must read code -1 to
                            // detect the failed check.
                            JSONObject fakeObj = new JSONObject();
                            fakeObj.put("code", -1);
                            fakeObj.put("msg", "登录失败，请检查您的账号信息！");
                            //生成新的响应体
                            ResponseBody finalResponseBody = ResponseBody.create(mediaType, fakeObj.toString());
                            //生成新的response
                            return response.newBuilder().body(finalResponseBody).build();
                        }
                    } else if (ApiPathChecker.isBaZiApi(httpUrl.toString())) {
                        //解密原始数据
                        String decryptStr = AesDecryptor.decrypt(responseObject.optString("data"));
                        //判断是否解密成功
                        if (!TextUtils.isEmpty(decryptStr)) {
                            // Malformed decrypted text makes parseString throw, which falls back
                            // to the original response.
                            JsonElement parseElement = JsonParser.parseString(decryptStr);
                            // Objects are merged into the original body, keeping code, msg and any
                            // other top-level fields.
                            if (parseElement.isJsonObject()) {
                                //生成新的对象
                                responseObject.put("obj", new JSONObject(decryptStr));
                                ResponseBody finalResponseBody = ResponseBody.create(mediaType, responseObject.toString());
                                return response.newBuilder().body(finalResponseBody).build();
                            } else if (parseElement.isJsonArray()) {
                                //生成一个持有结果的数组对象
                                JSONArray jsonArray = new JSONArray(decryptStr);
                                // Arrays get a fresh wrapper holding only code, msg and obj; other
                                // top-level fields are dropped.
                                JSONObject wrapObj = new JSONObject();
                                wrapObj.put("code", code);
                                wrapObj.put("msg", responseObject.optString("msg"));
                                wrapObj.put("obj", jsonArray);
                                //生成新的对象
                                ResponseBody finalResponseBody = ResponseBody.create(mediaType, wrapObj.toString());
                                //返回一个封装的对象
                                return response.newBuilder().body(finalResponseBody).build();
                            } else {
                                // A primitive or JSON null result leaves the response untouched.
                                return response;
                            }
                        } else {
                            Log.d("testXX", "=================解密失败，请检查您的信息！==================");
                            // An empty decryption result is reported as a code -1 body.
                            JSONObject fakeObj = new JSONObject();
                            fakeObj.put("code", -1);
                            fakeObj.put("msg", "数据解析失败，请稍后重试！");
                            //生成新的响应体
                            ResponseBody finalResponseBody = ResponseBody.create(mediaType, fakeObj.toString());

                            //生成新的response
                            return response.newBuilder().body(finalResponseBody).build();
                        }
                    } else {
                        // Paths outside both groups pass through untouched.
                        return response;
                    }
                }
            } catch (Exception e) {
                // Any JSON or decryption exception ends here, and the original response is
                // returned below.
                e.printStackTrace();
            }
        }
        return response;
    }
}
