// Stand-in for the UI toolkit (Jetpack Compose ui-text PasswordVisualTransformation under the renamed package
// app.transform), written for this project.
package app.transform

typealias MaskTransformation = androidx.compose.ui.text.input.PasswordVisualTransformation
