// Stand-in for the UI toolkit (lifecycle-runtime-compose's LifecycleStartStopEffectScope, compiled-form name
// e5.f_2), written for this project: the scope LifecycleStartEffect's effects run in; no caller reads a member.
package e5

open class f_2
