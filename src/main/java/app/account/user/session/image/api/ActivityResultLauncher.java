/*
 * Declares an empty public class with no fields or methods.
 */
package app.account.user.session.image.api;

public class ActivityResultLauncher {
}
