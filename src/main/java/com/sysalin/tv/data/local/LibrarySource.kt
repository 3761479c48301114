package com.sysalin.tv.data.local

/**
 * A library source offered in the Ixrivo sync's source sheet; the one picked there is handed to
 * [app.ui.IxrivoSyncViewModel.selectSource] (app.ui.ColorSelectionHandler, variant 1). No file
 * reads its members.
 */
class LibrarySource
