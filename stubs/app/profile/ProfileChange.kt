// Stand-in for the UI toolkit's press interactions (Compose foundation interaction) under a renamed package.
package app.profile

typealias ProfileChangeAddThird = androidx.compose.foundation.interaction.PressInteraction.Press
typealias ProfileChangeRemoveThird = androidx.compose.foundation.interaction.PressInteraction.Release
typealias ProfileChangeRemoveFourth = androidx.compose.foundation.interaction.PressInteraction.Cancel
typealias ProfileChangeEmitter = androidx.compose.foundation.interaction.MutableInteractionSource
