// Stand-in for the UI toolkit (Compose foundation text, compiled form), written for this project: m0.w0_2 is
// KeyboardActionScope's compiled name (the receiver of KeyboardActions' onDone/onGo/... lambdas).
package m0

typealias w0_2 = androidx.compose.foundation.text.KeyboardActionScope
