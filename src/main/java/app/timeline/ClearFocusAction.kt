package app.timeline

/** A value the text field decoration (`CacheEntry2.renderTextField`) takes; its callers only pass it. */
abstract class ClearFocusAction
