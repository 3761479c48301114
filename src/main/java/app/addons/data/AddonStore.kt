package app.addons.data

/** The installed-addon store: the addon repository under the name the addon screen uses. */
typealias AddonStore = app.playback2.AddonRepositoryImpl
