// Stand-in for Hilt's @ApplicationContext qualifier (com.google.dagger:hilt-android), which is not
// on the build's class path yet; remove once hilt-android's classes are.
package dagger.hilt.android.qualifiers

@Target(AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.FIELD, AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.BINARY)
annotation class ApplicationContext
