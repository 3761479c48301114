// Stand-in for the UI toolkit (material3 ProvideTextStyle under the renamed package app.theme), written
// for this project: ThemedText.provide is material.TextStyleProvider.provide.
package app.theme

typealias ThemedText = material.TextStyleProvider
