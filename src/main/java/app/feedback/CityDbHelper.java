/*
 * Looks up a city's code in a bundled SQLite database of cities. On first use the database is
 * copied from the app's assets into the app cache directory. findCityCode opens it through
 * openDatabase, runs one query, then closes the cursor and the database.
 */
package app.feedback;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.galtarix.siue.App;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class CityDbHelper {

    public static String findCityCode(String name) {
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        // replace removes every "市", so "北京市" is queried as "北京". Names without the character pass
        // unchanged.
        String sample = name.contains("市") ?
                name.replace("市", "") : name;

        // Each lookup opens its own connection. The finally block closes both the cursor and the
        // database on every path, including the early return of a found code.
        SQLiteDatabase db = new CityDbHelper()
                .openDatabase(App.getInstance());
        Cursor cursor = db
                .rawQuery("select * from citys where name=?", new String[]{sample});
        try {
            // Only the first matching row is read. With no match the method returns null.
            if (cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndex("city_num"));
            }
            return null;
        } finally {
            cursor.close();
            db.close();
        }
    }

    /**
     * Returns an open database at cachePath/xiaomi_weather.db. If the file is missing, it copies
     * the asset there first, and returns null when the copy throws IOException.
     */
    public SQLiteDatabase openDatabase(Context context) {
        String cachePath = App.getInstance().getCachePath2();
        String dataBasePath = cachePath + "/"
                + "xiaomi_weather.db";

        File file = new File(dataBasePath);
        if (file.exists()) {
            Log.i(App.logTag, "存在数据库");
            // 打开数据库
            return SQLiteDatabase.openOrCreateDatabase(file, null);
        } else {
            InputStream is;
            File pathStr = new File(cachePath);
            Log.i(App.logTag, "pathStr=" + pathStr);
            // mkdir creates only the last path component. Its result is just logged, and the copy
            // is attempted either way.
            boolean result = pathStr.mkdir();
            if (result) {
                Log.i(App.logTag, "创建成功");
            } else {
                Log.i(App.logTag, "创建失败");
            }
            try {
                is = context.getAssets().open("xiaomi_weather.db");
                Log.i(App.logTag, is + "");
                FileOutputStream fos = new FileOutputStream(file);
                byte[] buffer = new byte[1024];
                int count = 0;
                // Copies in 1024-byte chunks until read returns -1. The loop condition stops on
                // any count of 0 or less.
                while ((count = is.read(buffer)) > 0) {
                    fos.write(buffer, 0, count);
                }
                fos.flush();
                fos.close();
                is.close();
                // The recursive call now finds the copied file, so it takes the exists branch and
                // opens it.
                return openDatabase(context);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }
    }

}
