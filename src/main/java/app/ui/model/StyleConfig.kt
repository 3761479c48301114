/*
 * Holds one config value; the class adds no behaviour.
 */
package app.ui.model

import androidx.datastore.preferences.protobuf.f_2

class StyleConfig(
    val config: f_2
)
