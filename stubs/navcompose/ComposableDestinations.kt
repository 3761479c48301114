// Stand-in for navigation-compose's ComposeNavigator and ComposeNavigatorDestinationBuilder (renamed), written for this project.
package navcompose

import composition.ComposableContent
import navgraph.Argument
import navgraph.DeepLink
import navgraph.Destination

/**
 * Empty, unlike ComposeNavigator, which is a Navigator with a back stack.
 */
class ComposableNavigator

class ComposableDestinationBuilder(val navigator: ComposableNavigator, val route: String, val content: ComposableContent) {
    val arguments = LinkedHashMap<String, Argument>()
    val deepLinks = ArrayList<DeepLink>()
    fun build(): Destination = Destination(route, LinkedHashMap(arguments), ArrayList(deepLinks), content)
}
