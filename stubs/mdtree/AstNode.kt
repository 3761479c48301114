// Stand-in for the intellij-markdown parser's tree node under the renamed package mdtree: the build's ast.ASTNode.
package mdtree

typealias AstNode = ast.ASTNode
