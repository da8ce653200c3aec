// Stand-in for RxHttp's rxhttp.wrapper.param.RxHttpFormParam: what RxHttp.postForm returns (a form POST).
package rxhttp.wrapper.param;

public class RxHttpFormParam extends RxHttp {
    RxHttpFormParam(String url) {
        super("POST", url);
    }
}
