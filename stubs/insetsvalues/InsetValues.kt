// Stand-in for androidx.core's Insets under the renamed package insetsvalues: the real class.
package insetsvalues

typealias InsetValues = androidx.core.graphics.Insets
