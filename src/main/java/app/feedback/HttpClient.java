/*
 * Shows a short, centered toast with an icon and a message, built from the inflated layout_toast
 * view. Both static helpers make a new instance on the application context and call initToast
 * first, then set the icon and text, then show. setIcon, setMessage, show, setDuration and
 * setGravity all use fields that only initToast fills.
 */
package app.feedback;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.galtarix.siue.App;
import com.galtarix.siue.R;

/**
 * 带图标和文字的自定义 Toast
 */
public class HttpClient {
    public Context context;
    public Toast toast = null;
    public TextView messageView;
    public ImageView icon;

    public HttpClient(Context context) {
        this.context = context;
    }

    /**
     * A new instance is built on every call, so no toast or view is reused between calls.
     */
    public static void showSuccess(String msg) {
        HttpClient httpClient = new HttpClient(App.getInstance());
        httpClient.initToast();
        httpClient.setIcon(R.drawable.success);
        httpClient.setMessage(msg);
        httpClient.show();
    }

    public static void showError(String msg){
        HttpClient httpClient = new HttpClient(App.getInstance());
        httpClient.initToast();
        httpClient.setIcon(R.drawable.erro);
        httpClient.setMessage(msg);
        httpClient.show();
    }

    public void show() {
        toast.show();
    }
    public void setIcon(int res) {
        icon.setImageResource(res);
    }

    public void setMessage(String msg) {
        messageView.setText(msg);
    }
    public void setDuration(int duration){
        toast.setDuration(duration);
    }

    /**
     * Setup runs only while toast is null, so calling this again on the same instance keeps the
     * first view. The layout must contain views with the ids message and state.
     */
    public void initToast(){
        if(toast == null){
            toast = new Toast(context);
            // No parent is passed because the view is attached to the toast, not to a container.
            @SuppressLint("InflateParams") View toastView = LayoutInflater.from(context).inflate(R.layout.layout_toast, null, false);
            messageView = (TextView)toastView.findViewById(R.id.message);
            icon = (ImageView)toastView.findViewById(R.id.state);
            toast.setView(toastView);
            setGravity(Gravity.CENTER);
            setDuration(Toast.LENGTH_SHORT);
        }
    }
    /**
     * The x and y offsets are always zero, so the toast stays at the given gravity point.
     */
    public void setGravity(int center) {
        toast.setGravity(center,0,0);
    }
}
