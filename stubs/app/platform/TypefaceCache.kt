// Stand-in for the UI toolkit (Compose ui-text paragraph intrinsics' font state under the renamed package
// app.platform), written for this project: the font family resolver and the last tracked non-immutable result.
package app.platform

class TypefaceCache(val resolver: app.font.FontFamilyResolver) {
    var lastResult: app.font.TypefaceTracker? = null
}
