// Stand-in for the UI toolkit (Compose foundation text selection semantics under the renamed package
// app.continuation), written for this project: ConfigOption is SelectionHandleInfo (which handle, its position
// as a packed Offset, its anchor, whether it shows), AlignmentMode the handle anchor, ConfigDefaults.OPTION_KEY
// the semantics key the stand-in's receiver stores it under ("SelectionHandleInfo", as x0.a_2 does).
package app.continuation

import app.dispatch2.CursorStyle

enum class AlignmentMode { Left, Middle, Right }

data class ConfigOption(val handle: CursorStyle, val position: Long, val anchor: AlignmentMode, val visible: Boolean)

object ConfigDefaults {
    const val OPTION_KEY: String = "SelectionHandleInfo"
}
