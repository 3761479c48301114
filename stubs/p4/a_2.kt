// Stand-in for androidx customview-poolingcontainer's PoolingContainerListenerHolder (internal there; shortened
// name p4.a_2), written for this project: a is the list of listeners (x2.s2) kept in a view's tag.
package p4

class a_2 {
    @JvmField val a = ArrayList<Any>()
}
