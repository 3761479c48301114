package sync

/**
 * The value `com.sysalin.tv.data.local.KeyedFlow` hands its `ToggleTomatoesEvent` collectors
 * beside their key; no file reads a member of it.
 */
open class ClearPointerLambda
