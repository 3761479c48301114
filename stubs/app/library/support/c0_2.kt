// Stand-in for the UI toolkit (Jetpack Compose foundation LazyGridState under a renamed package), written for
// this project: app.library.support.c0_2 is h0.c0_2 (LazyGridState) under the package its compiled-form
// callers name (i(index, offset) scrolls to an item, g() the layout info, a(priority, block) scroll).
package app.library.support

typealias c0_2 = h0.c0_2

/** The grid's measure result (j slots per line, i density), as app.profile.CatalogLookup casts it. */
typealias s_2 = h0.GridMeasureResult

/** The same grid state under the name its other callers import (DisposableEffectFactory's observed grid). */
typealias ChannelSource = h0.c0_2

/** A visible grid item in compiled form (a its index), as app.library.support callers cast it. */
typealias t_2 = h0.t_2

/** A visible grid item (index, key as id), under the name app.alignment.CueFilterFunction casts to. */
typealias PagedItem = h0.t_2

/** The lazy grid's item scope (LazyGridItemScope, h0.n_2), under the name app.home2.CatalogItemComposable imports. */
typealias n_2 = h0.n_2
