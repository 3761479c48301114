// Stand-in for the markdown parser library's root element type (compiled-form name syntax.SyntaxRoots),
// written for this project: the type of a parsed text's root node, which
// com.sysalin.tv.data.local.BackgroundTaskLambda kind 2 passes to the parser (app.wrap.DelegateHolder.parseText).
package syntax

import textcore.ElementType

object SyntaxRoots {
    @JvmField val root = ElementType("MARKDOWN_FILE")
}
