// Stand-in for androidx.core's Preconditions under the name emoji2's compiled code imports: the real class.
package checks

typealias ArgChecks = androidx.core.util.Preconditions
