// Stand-in for navigation-compose's destination content type (renamed), written for this project.
package composition

typealias ComposableContent = (Any?) -> Unit
