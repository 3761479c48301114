// Stand-in for an AndroidX core base class (compiled-form name k4.e1_2), written for this project: only the two
// hooks app.privavia.AppHelpers overrides, doing nothing.
package k4

abstract class e1_2 {
    open fun a() {}
    open fun b() {}
}
