package app.home3

/** A key type that DefaultKey's two instances implement; only their identity tells them apart. */
interface LibraryViewModel
