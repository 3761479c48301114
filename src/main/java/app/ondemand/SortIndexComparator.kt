package app.ondemand

import haze.i_2
import haze.m_2

/** Kind 3: the stream panel's haze effect, noise 0.04 on the default style (as the profile panel's block sets). */
class SortIndexComparator(private val kind: Int) : (i_2) -> Unit {
    override fun invoke(scope: i_2) {
        scope.e1(0.04f)
        scope.b1(m_2())
    }
}
