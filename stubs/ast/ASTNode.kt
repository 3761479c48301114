// Stand-in for the markdown parser library's syntax tree node (compiled-form package `ast`), written for this
// project: a parsed markdown text's root, held by app.ui.model.SuccessState; DelegateHolder's parser builds it
// (under the name mdtree.AstNode) with its type, text range and children.
package ast

import textcore.ElementType

interface ASTNode {
    val type: ElementType
    val startOffset: Int
    val endOffset: Int
    val children: List<ASTNode>
}

class CompositeASTNode(
    override val type: ElementType, override val startOffset: Int, override val endOffset: Int, override val children: List<ASTNode>
) : ASTNode
