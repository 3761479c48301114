// Stand-in for the UI toolkit's text layout holder (foundation's TextLayoutResultProxy, under the shortened name the
// shrinker gave it here), written for this project: e is the text layout result it holds, whose b.d(offset) is the
// line of an offset.
package androidx.datastore.preferences.protobuf

import androidx.compose.ui.text.TextLayoutResult

class n_2(@JvmField val e: TextLayoutResult)
