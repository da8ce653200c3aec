// Stand-in for the 7moor chat SDK (not rebuilt; the chat is unavailable here): KfStartHelper.
// Starting a chat opens nothing and says that the chat is unavailable.
package com.m7.imkfsdk;

import android.content.Context;
import android.widget.Toast;

import com.moor.imkf.listener.IMoorImageLoader;
import com.moor.imkf.utils.YKFUtils;

public final class KfStartHelper {
    public static final String UNAVAILABLE = "在线客服暂不可用";
    private static final KfStartHelper INSTANCE = new KfStartHelper();
    private IMoorImageLoader imageLoader;

    public static KfStartHelper getInstance() {
        return INSTANCE;
    }

    public void setImageLoader(IMoorImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    /**
     * Ignored here; the SDK starts a chat with them.
     */
    public void initSdkChat(String accessId, String userName, String userId) {
        Context app = YKFUtils.getInstance().getApplication();
        if (app != null) Toast.makeText(app, UNAVAILABLE, Toast.LENGTH_SHORT).show();
    }
}
