/*
 * Returns obj as a non-null T, or throws NullPointerException carrying message.
 */
package app.rx

import java.util.Objects

fun <T> requireNonNull(obj: T?, message: String): T {
    return Objects.requireNonNull<T>(obj, message)
}
