// Stand-in for the UI toolkit (Compose ui-text, compiled-form name h3.a0_2), written for this project: an empty
// default object the compiled code creates once (app.compose.DefaultsHolder.emptyInstance). It carries nothing.
package h3

open class a0_2
