// Stand-in for the UI toolkit (Compose foundation layout, compiled form), written for this project:
// Box(modifier) under the name app.timeline.BackgroundBox, handing on to e0.q_2.a.
package app.timeline

object BackgroundBox {
    @JvmStatic fun render(modifier: w1.q_2, composer: g1.n_2, changed: Int) = e0.q_2.a(modifier, composer, changed)
}
