package app.account.user.session;

import android.text.TextUtils;

import app.feedback.SharedPrefsStore;

import com.galtarix.siue.App;
import com.galtarix.siue.loginAndVip.model.ApiModel;
import com.galtarix.siue.loginAndVip.model.User;
import com.galtarix.siue.loginAndVip.model.UserEvent;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import rxhttp.wrapper.param.RxHttp;

/**
 * The signed-in user, kept as JSON in the "user_info" preferences so that it survives a restart.
 * getUser() never returns null: when logged out it is an empty User whose isLogin is false.
 */
public class UserManager {
    private static final String KEY_USER = "key_user";
    private static UserManager instance;
    private User user = new User();

    /**
     * Synchronized lazy creation. The first call reads preferences on the calling thread and makes
     * no network request.
     */
    public static synchronized UserManager getInstance() {
        if (instance == null) {
            instance = new UserManager();
            instance.loadUser(false);
        }
        return instance;
    }

    private SharedPrefsStore store() {
        // Each call opens the same "user_info" preferences.
        return new SharedPrefsStore(App.getInstance(), "user_info");
    }

    public User getUser() {
        return user;
    }

    public boolean isLoggedIn() {
        return user.isLogin();
    }

    public boolean isVip() {
        // The stored VIP flag counts only while logged in.
        return isLoggedIn() && user.isVip() == 1;
    }

    /** Empty when logged out. */
    public String getUserId() {
        return isLoggedIn() ? user.getUserId() : "";
    }

    /** "0" is the lifetime membership. */
    public String getVipType() {
        return user.getVipType();
    }

    /** Stores a signed-in user and tells listening screens (the VIP gate) that the account changed. */
    public void setUser(User newUser) {
        // Any User passed here becomes signed in. downgradeVip therefore checks isLoggedIn before
        // calling.
        newUser.setLogin(true);
        // Falls back to id when the answer carries no userId.
        if (TextUtils.isEmpty(newUser.getUserId())) newUser.setUserId(newUser.getId());
        user = newUser;
        // The user is stored before the event, so listeners that reload from preferences see the
        // new user.
        store().putString(KEY_USER, new Gson().toJson(newUser));
        EventBus.getDefault().post(new UserEvent());
    }

    /** Takes the server's newer account state, keeping the stored password when the answer has none. */
    public void updateUser(User fresh) {
        // Changes the passed object itself.
        if (TextUtils.isEmpty(fresh.getPassword())) fresh.setPassword(user.getPassword());
        setUser(fresh);
    }

    public void downgradeVip() {
        user.setVip(0);
        user.setVipType("");
        user.setVipDay("");
        // When logged out, the VIP fields are cleared in memory only and nothing is stored.
        if (isLoggedIn()) setUser(user);
    }

    /** Reads the stored user; with refresh it then asks the server for the current VIP state. */
    public void loadUser(boolean refresh) {
        String json = store().getString(KEY_USER, "");
        // Falls back to an empty User when nothing is stored or the JSON parses to null, so user
        // is never null.
        User stored = TextUtils.isEmpty(json) ? null : new Gson().fromJson(json, User.class);
        user = stored == null ? new User() : stored;
        if (refresh) refresh();
    }

    public void reloadUser() {
        loadUser(true);
    }

    /**
     * Asks the server for the account (api/userIsVip answers the whole user) and stores it; -1
     * means the membership is gone. A failed request keeps the stored user.
     */
    public void refresh() {
        // No request is made when logged out.
        if (!isLoggedIn()) return;
        RxHttp.postForm("api/userIsVip").add("appid", "YOUR_APP_ID").add("userId", getUserId())
                .asClass(ApiModel.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(answer -> {
                    // isLoggedIn is checked again because a logout may happen while the request is
                    // pending; the answer is then dropped.
                    if (answer.getCode() == 200 && isLoggedIn()) updateUser(answer.getObj());
                    else if (answer.getCode() == -1) downgradeVip();
                }, error -> { });
    }

    public void logout() {
        user = new User();
        // Clears the whole "user_info" file, not just KEY_USER, before listeners are told.
        store().clear();
        EventBus.getDefault().post(new UserEvent());
    }
}
