// Stand-in for RxHttp's rxhttp.wrapper.parse.SimpleParser: parses an answer body with Gson into T,
// the type argument of the (anonymous) subclass.
package rxhttp.wrapper.parse;

import com.google.gson.Gson;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class SimpleParser<T> {
    private static final Gson GSON = new Gson();
    private final Type type;

    protected SimpleParser() {
        type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }

    protected SimpleParser(Type type) {
        this.type = type;
    }

    public T onParse(String body) {
        return GSON.fromJson(body, type);
    }
}
