package ixrivo

/** The indexed click action under the name the folder editor (CollectionEditorItems) imports it by. */
typealias IndexedAction = app.common.IndexedAction
