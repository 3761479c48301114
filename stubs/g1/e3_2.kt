// Stand-in for the UI toolkit (Compose runtime), written for this project.
package g1

/**
 * A static composition local (shortened name), the bottom of the locals' line: staticCompositionLocalOf and
 * compositionLocalOf make one, so Java files that declare `g1.e3_2 x = Foo.local` (raw) and Kotlin files that
 * read `Foo.local.current` typed both take the same object.
 */
open class e3_2<T>(defaultFactory: () -> T) : v_2<T>(defaultFactory)
