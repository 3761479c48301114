// Stand-in for the UI toolkit (Compose runtime, an effect's dispose result under the renamed package backhandler),
// written for this project.
package backhandler

/** The result of an effect whose body has nothing to release: dispose() does nothing ([kind] says which effect). */
class DisposableResult(val kind: Int) : g1.b0 {
    override fun dispose() {}
}
