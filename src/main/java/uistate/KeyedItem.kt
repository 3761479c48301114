package uistate

/** An entry known by its [key] (what [app.ui.detail.DeferredAction2]'s keyed choice hands on and compares). */
open class KeyedItem(val key: Any?)
