// Stand-in for the markdown library's AST node (compiled name td.a_2), written for this project; callers only pass it on.
package td

open class a_2
