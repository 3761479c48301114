// Stand-in for the UI toolkit (material3 ProvideTextStyle and Typography under the renamed package app.theme), written
// for this project: ThemedText.provide is material.TextStyleProvider.provide; ThemeStyles is the Typography
// (its compiled-form textStyle is bodyLarge).
package app.theme

typealias ThemedText = material.TextStyleProvider

typealias ThemeStyles = androidx.compose.material3.Typography
