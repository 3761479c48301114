// Stand-in for the UI toolkit (Compose ui-text AndroidParagraphIntrinsics under the renamed package app.textlayout),
// written for this project: what a span's typeface is resolved through.
package app.textlayout

class TextPaintContext(val resolverState: app.platform.TypefaceCache)
