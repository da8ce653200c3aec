/*
 * Counts a null string array as empty, same as a zero-length one.
 */
package vendor.core.app.util.common.support.io;

public class ArrayUtils {


    public static boolean isEmpty(String[] array) {
        if (array == null) {
            return true;
        }
        return array.length == 0;
    }
}
