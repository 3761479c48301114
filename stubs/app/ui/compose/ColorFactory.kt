// Stand-in for the UI toolkit (the lambda type a ColorProducer (d2.b0) is made from, under the name these
// callers use): a function giving the colour (a boxed d2.a0_2).
package app.ui.compose

typealias ColorFactory = () -> Any?
