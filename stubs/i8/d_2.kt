// Stand-in for the markdown renderer's shortened class i8.d_2 (its components, one composable per element);
// only passed on, so no members.
package i8

class d_2
