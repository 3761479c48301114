// Stand-in for the UI toolkit (Compose runtime), written for this project.
package runtime

/** The restart scope handed back by endRestartGroup, under another name (updateBlock = restart lambda). */
abstract class RestartScope : g1.e2_2() {
    @JvmField var updateBlock: Function2<*, *, *>? = null
}
