// Stand-in for the SMS sign-in service (NetEase Yunxin sms/sendcode.action, which LoginCodeActivity
// asks at the sms_base_url setting): sends nothing, answers code 200 and the code (obj), the same
// each time for a number.
package stubserver;

import java.util.Map;

final class Sms {
    static Object sendCode(Map<String, String> q) {
        String mobile = StubServer.p(q, "mobile");
        if (mobile.length() != 11) return StubServer.fail(414, "手机号码有误");
        return StubServer.with("obj", String.format("%06d", Math.floorMod(mobile.hashCode(), 1000000)));
    }
}
