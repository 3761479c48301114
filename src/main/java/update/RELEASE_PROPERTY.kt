/*
 * Property reference that turns a sorted candidate back into its release.
 */
package update

val RELEASE_PROPERTY = ReleaseCandidate::release
