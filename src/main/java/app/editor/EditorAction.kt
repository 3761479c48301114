package app.editor

/**
 * One action of the collection editor's action list: the left-out SwitchableContentLambda draws it
 * through CollectionUi.EditorActionItem and hands it to the list's callback through
 * InvokeWithArgAction. No file reads it beyond passing it.
 */
interface EditorAction
