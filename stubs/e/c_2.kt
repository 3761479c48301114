// Stand-in for activity-compose's back-handler dispatcher pair under its compiled-form name (e.c_2), written for
// this project: the navigation-event dispatcher (a) and the OnBackPressedDispatcher (b) a back handler joins.
package e

class c_2(@JvmField val a: Any?, @JvmField val b: androidx.activity.OnBackPressedDispatcher?)
