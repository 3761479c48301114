// Stand-in for the markdown renderer's shortened class i8.d_2 (its components, one composable per element);
// holds the components it is built with, in the order passed.
package i8

class d_2(vararg val components: Any?)
