// Stand-in for the UI toolkit (the boxed Compose Color under the renamed package app.graphics), written for this
// project: d2.a0_2 under the name app/ui3/MappingLambda imports (Color(Color.k), Color.b(color, alpha)).
package app.graphics

typealias Color = d2.a0_2
