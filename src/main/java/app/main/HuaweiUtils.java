/*
 * Reports whether the channel string resource equals "huawei"; huaweiFlag is separately
 * initialised to true.
 */
package app.main;

import com.galtarix.siue.App;
import com.galtarix.siue.R;

public class HuaweiUtils {
    public static boolean huaweiFlag;

    static {
        huaweiFlag = true;
    }

    // 根据渠道字符串判断是否为华为
    public static boolean isHuawei() {
        return "huawei".equals(App.getInstance().getString(R.string.channel));
    }
}
