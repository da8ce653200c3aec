package app.account.user.session;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Tells ResponseInterceptor which answers to check. Account answers carry the user as signed
 * "data" + "objKey"; BaZi answers that the app reads from "obj" carry it AES-encrypted in "data".
 * BaZi paths whose entity reads "data" or nothing (case, report and synastry lists, deletes,
 * renames, getSolarTime, savePaiPanReportOnNew, saveUserContact) are plain.
 */
public final class ApiPathChecker {
    private static final Set<String> ACCOUNT = new HashSet<>(Arrays.asList(
            "api/login", "api/register", "api/loginByMobile",
            "api/updatePswOnNew", "api/delAccount", "api/userIsVip"));

    private static final Set<String> BAZI = new HashSet<>(Arrays.asList(
            "getBaZiDataOnNew", "getBaZiOnToday", "getDateOnSiZhu",
            "getDaYunLiuNianOnNew", "getDaYunLiuMonthOnNew", "getDaYunLiuDayOnNew", "getDaYunLiuHourOnNew",
            "getPerpetualCalendarByToday", "getPerpetualCalendarHourList",
            "getAuspiciousDay", "getAuspiciousDayList", "getWuYunLiuQi", "getAncientBooksData",
            "getEcliptic", "getUserPerpetualCalendar", "createHePanData", "getUserHePan",
            "getPaiPanReport"));

    private ApiPathChecker() {
    }

    public static boolean isAccountApi(String url) {
        String path = path(url);
        for (String p : ACCOUNT) {
            // endsWith("/" + p) lets a base-URL prefix match, e.g. "v1/api/login" counts as
            // "api/login", but "api/loginX" does not.
            if (path.equals(p) || path.endsWith("/" + p)) return true;
        }
        return false;
    }

    public static boolean isBaZiApi(String url) {
        String path = path(url);
        // The name after the last "api/baZi/" must equal a set entry exactly, so
        // "api/baZi/getEcliptic/2" does not match.
        int i = path.lastIndexOf("api/baZi/");
        return i >= 0 && BAZI.contains(path.substring(i + "api/baZi/".length()));
    }

    /** The URL without scheme, host, query and fragment, and without a trailing slash. */
    static String path(String url) {
        if (url == null) return "";
        String s = url;
        // Query and fragment are cut before the scheme is looked for, so a "://" inside a query is
        // ignored.
        int q = s.indexOf('?');
        if (q >= 0) s = s.substring(0, q);
        int h = s.indexOf('#');
        if (h >= 0) s = s.substring(0, h);
        int scheme = s.indexOf("://");
        if (scheme >= 0) {
            int slash = s.indexOf('/', scheme + 3);
            s = slash >= 0 ? s.substring(slash + 1) : "";
        }
        while (s.endsWith("/")) s = s.substring(0, s.length() - 1);
        while (s.startsWith("/")) s = s.substring(1);
        return s;
    }
}
