// Stand-in for the UI toolkit (Compose ui UiApplier), written for this project.
package w2

/** The applier of a composition (UiApplier, shortened name): the composer's field `a` holds it; nothing is applied here. */
open class l2_2 : app.node.NodeApplier
