// Stand-in for the markdown renderer's parsed node (a markdown AST node under the renamed name app.markdown.node.MarkdownNode).
package app.markdown.node

/** A parsed markdown node; the renderer draws its source text, so it holds nothing else. */
open class MarkdownNode
