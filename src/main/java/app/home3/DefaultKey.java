/*
 * Provides two shared, memberless LibraryViewModel instances, distinguished only by identity.
 */
package app.home3;

public final class DefaultKey implements LibraryViewModel {
   public static final DefaultKey first = new DefaultKey();
   public static final DefaultKey second = new DefaultKey();
}
