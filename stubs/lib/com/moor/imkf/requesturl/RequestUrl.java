// Stand-in for the 7moor chat SDK (not rebuilt; the chat is unavailable here): RequestUrl, the SDK's server choice (kept; the chat is not rebuilt).
package com.moor.imkf.requesturl;

public final class RequestUrl {
    public static final int ALIYUN_REQUEST = 0, TENCENT_REQUEST = 1;
    private static int requestBasic = ALIYUN_REQUEST;

    public static void setRequestBasic(int basic) {
        requestBasic = basic;
    }
}
