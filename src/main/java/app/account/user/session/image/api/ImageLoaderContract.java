/*
 * Declares an empty public interface with no members.
 */
package app.account.user.session.image.api;

public interface ImageLoaderContract {
}
