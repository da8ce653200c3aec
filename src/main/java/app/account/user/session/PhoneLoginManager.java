package app.account.user.session;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.galtarix.siue.loginAndVip.model.MobileLoginModel;
import com.netease.nis.quicklogin.QuickLogin;
import com.netease.nis.quicklogin.listener.QuickLoginPreMobileListener;
import com.netease.nis.quicklogin.listener.QuickLoginTokenListener;

/**
 * One-tap phone login through NetEase quicklogin: prefetchNumber asks for the device's number and
 * posts the result (isPrefetchResult false with msg when none could be had); a token listener then
 * runs the one-tap authorisation.
 */
public class PhoneLoginManager {
    /**
     * Created eagerly; every screen shares this one login state.
     */
    private static final PhoneLoginManager INSTANCE = new PhoneLoginManager();
    private final MutableLiveData<MobileLoginModel> liveData = new MutableLiveData<>();
    private MobileLoginModel loginResult = new MobileLoginModel();

    public static PhoneLoginManager getInstance() {
        return INSTANCE;
    }

    public MobileLoginModel getLoginResult() {
        return loginResult;
    }

    public LiveData<MobileLoginModel> getLiveData() {
        return liveData;
    }

    public void prefetchNumber() {
        QuickLogin.getInstance().prefetchMobileNumber(new QuickLoginPreMobileListener() {
            @Override
            public void onGetMobileNumberSuccess(String token, String mobile) {
                // publish turns null fields into "", so observers never see null strings in a
                // posted model.
                publish(true, token, mobile, "");
            }

            @Override
            public void onGetMobileNumberError(String token, String msg) {
                publish(false, token, "", msg);
            }
        });
    }

    private void publish(boolean ok, String token, String mobile, String msg) {
        MobileLoginModel m = new MobileLoginModel();
        m.setPrefetchResult(ok);
        m.setToken(token == null ? "" : token);
        m.setMobile(mobile == null ? "" : mobile);
        m.setMsg(msg == null ? "" : msg);
        // loginResult is set at once, so getLoginResult sees the new model before postValue
        // reaches main-thread observers. postValue works from any thread, and several posts made
        // before delivery hand observers only the last.
        loginResult = m;
        liveData.postValue(m);
    }

    public void setQuickLoginTokenListener(QuickLoginTokenListener listener) {
        // Starts the one-tap authorisation right away; the listener receives its answer.
        QuickLogin.getInstance().onePass(listener);
    }

    /** The authorisation page belongs to quicklogin; nothing stays open after onePass answers. */
    public void quitAuthPage() {
    }

    public void reset() {
        loginResult = new MobileLoginModel();
        // Observers get null here and must accept it, while getLoginResult still returns an empty
        // model, never null.
        liveData.postValue(null);
    }
}
