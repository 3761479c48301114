package files

/**
 * The file provider LocalPlayerPreferences hands its settings store: the first commit's DispatchThunk, whose
 * kind 4 is the device-local player preferences' file.
 */
typealias StoreFileProvider = app.player.DispatchThunk
