/*
 * Turns a JSON object's semicolon-separated name string into a list of ActionParser entries, each
 * pairing the result of a.a for that piece with parameters taken from the text between its
 * brackets. applyTid then reads one entry's parameters and, for a three-parameter entry starting
 * with tid, saves the other two values through the TokenStore built from the
 * ActivityResultLauncher source context.
 */
package sdk.core.action;

import android.content.Context;
import android.text.TextUtils;

import sdk.core.internal.module.global.ActivityResultLauncher;
import sdk.core.internal.module.storage.TokenStore;

import com.alipay.sdk.m.v.a;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * An action parsed from a name string, with its parameters.
 */
public class ActionParser {
    public a action;
    public String[] params;

    /**
     * The name argument is not stored, and params stays null until assigned, as parseList does
     * right after construction.
     */
    public ActionParser(String name, a action) {
        this.action = action;
    }

    public static void applyTid(ActionParser action) {
        String[] params = action.getParams();
        // Only exactly three parameters are handled; any other count returns without storing
        // anything.
        if (params.length != 3) {
            return;
        }
        String f = params[0];
        if (TextUtils.equals("tid", f)) {
            Context context = ActivityResultLauncher.getInstance().getSource();
            TokenStore tokenStore = TokenStore.of(context);
            String _tid = params[1];
            String _tt = params[2];

            // Both values must be non-empty, so an entry like x('tid', '', 'v') stores nothing.
            if (!TextUtils.isEmpty(_tid) && !TextUtils.isEmpty(_tt)) {
                tokenStore.put(_tid, _tt);
            }
        }
    }

    public static String[] parseParams(String action) {
        List<String> paramsArr = new ArrayList<String>();
        // Uses the first '(' and the last ')', so nested brackets stay inside the parameter text;
        // a missing or reversed pair returns null.
        int brackStart = action.indexOf('(');
        int brackEnd = action.lastIndexOf(')');
        if (brackStart != -1 && brackEnd != -1 && brackEnd > brackStart) {
            String paramsStr = action.substring(brackStart + 1, brackEnd);
            // Splits on quote, comma, quote with optional spaces: "'a', 'b'" gives the pieces 'a
            // and b', which the next step strips to a and b. The -1 limit keeps trailing empty
            // pieces, and empty brackets give one empty parameter.
            for (String p : paramsStr.split("' *, *'", -1)) {
                // Removes every single and double quote anywhere in the piece, not only the outer
                // ones.
                paramsArr.add(p.trim().replaceAll("'", "").replaceAll("\"", ""));
            }

            return paramsArr.toArray(new String[0]);
        }

        return null;
    }

    public static String[] splitNames(String names) {
        return !TextUtils.isEmpty(names) ? names.split(";") : null;
    }

    public static List<ActionParser> parseList(JSONObject json) {
        List<ActionParser> actions = new ArrayList<ActionParser>();
        if (json == null) {
            return actions;
        }

        // A missing name becomes the empty string, which splitNames turns into null, so the result
        // is an empty list.
        String name = json.optString("name", "");

        String[] iterator = splitNames(name);
        if (iterator == null) {
            return actions;
        }

        for (int i = 0; i < iterator.length; i++) {
            a actionType = a.a(iterator[i]);

            // Pieces for which a.a returns a.None are dropped without error.
            if (actionType == a.None) {
                continue;
            }
            ActionParser action = new ActionParser(iterator[i], actionType);
            // A piece without a matching bracket pair gets null params.
            action.params = parseParams(iterator[i]);
            actions.add(action);
        }

        return actions;
    }

    public String[] getParams() {
        return this.params;
    }

    public a getAction() {
        return this.action;
    }
}
