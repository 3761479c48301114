// Stand-in for the libass media library's AssRenderersFactory (renamed app.ass.renderer): hands on to the wrapped
// renderers factory.
package app.ass.renderer

import androidx.media3.exoplayer.RenderersFactory
import app.ass.AssHandler

class AssRenderersFactory(val handler: AssHandler, delegate: RenderersFactory) : RenderersFactory by delegate
