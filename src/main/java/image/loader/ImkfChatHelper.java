/*
 * Sets up and drives the customer-service chat library. The constructor runs init, which
 * configures the shared KfStartHelper, the request base and this package's Glide image loader, and
 * a static holder keeps one shared instance. initChat first sends a JSON profile of the app,
 * device and current user through setUserOtherParams, then starts the chat. getUnReadCount asks
 * the service for the unread count, but only for a logged-in user. Both pick the display name the
 * same way: the username for login type "1", otherwise the nickname.
 */
package image.loader;

import android.os.Build;

import app.account.user.session.UserManager;

import com.galtarix.siue.App;
import com.galtarix.siue.loginAndVip.model.User;
import com.m7.imkfsdk.KfStartHelper;
import com.moor.imkf.IMChatManager;
import com.moor.imkf.requesturl.RequestUrl;

import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.R;

public class ImkfChatHelper {
    /**
     * Every construction runs init, so the held instance is already configured when
     * SingletonHolder first creates it.
     */
    public ImkfChatHelper() {
        init();
    }

    public static ImkfChatHelper getInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * Assigned only in init; initChat relies on it being set.
     */
    public KfStartHelper kfHelper;

    /**
     * INSTANCE is built when this holder class is first initialized, so the first getInstance call
     * builds it.
     */
    public static class SingletonHolder {
        public static final ImkfChatHelper INSTANCE = new ImkfChatHelper();

        public static ImkfChatHelper getInstance() {
            return INSTANCE;
        }
    }


    /**
     * A JSONException thrown by any put skips the upload, and only the stack trace is printed.
     */
    public final void uploadUserInfo(User user) {
        try {
            JSONObject object = new JSONObject();
            object.put("包名", "com.galtarix.siue");
            object.put("App版本", "v2.0.3");
            object.put("App名称", App.getInstance().getString(R.string.app_name));
            object.put("公司", App.getInstance().getString(com.galtarix.siue.R.string.company_name));
            object.put("渠道", App.getInstance().getString(R.string.channel));
            object.put("手机型号", Build.MODEL);
            object.put("手机类型", Build.BRAND);
            object.put("手机系统版本", Build.VERSION.RELEASE);
            object.put("AndroidSDK", Build.VERSION.SDK_INT);
            object.put("用户ID", user.getId());
            object.put("用户名", user.getUsername());
            object.put("用户昵称", user.getNickName());
            // The VIP flag comes from UserManager, not from the passed user.
            object.put("会员用户", UserManager.getInstance().isVip() ? "是" : "不是");

            object.put("用户登录方式", getLoginTypeName(user.getLoginType()));

            IMChatManager.getInstance().setUserOtherParams("", object,false, null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void getUnReadCount(IMChatManager.HttpUnReadListen listen) {
        // With no logged-in user, it returns at once and never calls listen.
        if (!UserManager.getInstance().isLoggedIn()) {
            return;
        }
        User user = UserManager.getInstance().getUser();
        // Using "1".equals means a null login type falls through to the nickname. For example,
        // type "1" uses the username and type "2" uses the nickname.
        String name = "1".equals(user.getLoginType()) ? user.getUsername() : user.getNickName();
        IMChatManager.getInstance().getMsgUnReadCountFromService( "YOUR_ACCESS_ID", name, user.getId(),
                listen);
    }

    public void initChat() {
        User user = UserManager.getInstance().getUser();
        uploadUserInfo(user);
        String name = "1".equals(user.getLoginType()) ? user.getUsername() : user.getNickName();
        kfHelper.initSdkChat("YOUR_ACCESS_ID", name, user.getId());
    }


    /**
     * The request base and image loader are set on the shared KfStartHelper instance, so they
     * affect every user of it.
     */
    public final void init() {
        kfHelper = KfStartHelper.getInstance();
        RequestUrl.setRequestBasic(RequestUrl.TENCENT_REQUEST);
        //设置图片加载扩展
        kfHelper.setImageLoader(new ImkfImageLoader());
    }

    //    '1:账号登录  2：微信登录 3：QQ登录 4：华为账号登录 5：手机号登录 6：验证码登录'
    public final String getLoginTypeName(String loginType) {
        // A null loginType throws NullPointerException from the String switch. For example, "4"
        // maps to 华为账号登录, and an unlisted code such as "7" maps to 未知.
        switch (loginType) {
            case "1": {
                return "账号登录";
            }
            case "2": {
                return "微信登录";
            }
            case "3": {
                return "QQ登录";
            }
            case "4": {
                return "华为账号登录";
            }
            case "5": {
                return "手机号登录";
            }
            case "6": {
                return "验证码登录";
            }
            default:{
                return "未知";
            }
        }
    }

}
