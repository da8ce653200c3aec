// Stand-in for the 7moor chat SDK (not rebuilt; the chat is unavailable here): IMChatManager. Nothing is sent; the unread count is always 0.
package com.moor.imkf;

import org.json.JSONObject;

public final class IMChatManager {
    private static final IMChatManager INSTANCE = new IMChatManager();

    public interface HttpUnReadListen {
        void getUnRead(int count);
    }

    public interface SubmitListener {
        void onSuccess();

        void onFailed();
    }

    public static IMChatManager getInstance() {
        return INSTANCE;
    }

    public void setUserOtherParams(String userName, JSONObject params, boolean overwrite, SubmitListener listener) {
        // Always reports failure; the SDK reports the server's outcome.
        if (listener != null) listener.onFailed();
    }

    public void getMsgUnReadCountFromService(String accessId, String userName, String userId, HttpUnReadListen listen) {
        if (listen != null) listen.getUnRead(0);
    }
}
