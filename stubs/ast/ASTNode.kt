// Stand-in for the markdown parser library's syntax tree node (compiled-form package `ast`), written for this
// project: a parsed markdown text's root, held by app.ui.model.SuccessState; its callers read no member.
package ast

interface ASTNode
