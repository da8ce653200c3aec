package app.rx;

import reactive.core.impl.task.BaseActivity2;

/**
 * 订阅作用域的回调
 */
public interface ScopeCallback {

    /**
     * Receives the lifecycle-bound target the subscription is scoped to.
     */
    void onResult(BaseActivity2 target);

    /**
     * Called when the scope ends.
     */
    void onFinish();

}
