package app.rx;

import io.reactivex.rxjava3.disposables.Disposable;

/**
 * 订阅作用域的回调
 */
public interface ScopeCallback {

    /**
     * Receives the subscription the scope disposes when it ends.
     */
    void onResult(Disposable target);

    /**
     * Called when the scope ends.
     */
    void onFinish();

}
