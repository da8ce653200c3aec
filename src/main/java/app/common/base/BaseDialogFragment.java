package app.common.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.galtarix.siue.base.BaseActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * Every tab and page fragment: inflates getLayoutId(), then calls initKotlinWidget() once the view
 * exists, and onVisible() on each resume. Loading and tips go through the hosting BaseActivity.
 */
public abstract class BaseDialogFragment extends Fragment {
    public Context mContext;
    public Activity mActivity;
    public Activity activity;

    public abstract int getLayoutId();

    public abstract void initKotlinWidget();

    public void onVisible() {
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
        mActivity = activity = requireActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initKotlinWidget();
    }

    @Override
    public void onResume() {
        super.onResume();
        onVisible();
    }

    public void registerEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Nullable
    private BaseActivity host() {
        return getActivity() instanceof BaseActivity ? (BaseActivity) getActivity() : null;
    }

    public void showLoading(String msg) { if (host() != null) host().showLoading(msg); }
    public void showLoadingDialog(String msg) { showLoading(msg); }
    public void showLoadingMessage(String msg) { showLoading(msg); }
    public void showNonCancelableLoading(String msg) { if (host() != null) host().showNonCancelableLoading(msg); }
    public void hideLoading() { if (host() != null) host().hideLoading(); }
    public void dismissLoading() { hideLoading(); }
    public void dismissLoadingDialog() { hideLoading(); }
    public void showErrorTip(View view, String msg) { if (host() != null) host().showErrorTip(view, msg); }
    public void showNoticeTip(View view, String msg) { if (host() != null) host().showNoticeTip(view, msg); }
    public void showWarningTip(View view, String msg) { if (host() != null) host().showWarningTip(view, msg); }
    public void dismissTipDialog() { if (host() != null) host().dismissTipDialog(); }
}
