// Stand-in for the navigation library's NavHostController under the name app.navgraph.AppNavigator, written for this
// project. The bottom of the chain of names: the concrete controller a NavHost uses is this class's subclass.
package app.navgraph

import android.content.Context

abstract class AppNavigator(context: Context) : navigation.AppNavigator(context)
