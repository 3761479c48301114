// Stand-in for a shrunk library value (b9.j1_2.a, read and discarded by ServiceProvider kind 11), written for this project.
package b9

object j1_2 { @JvmField val a: Any? = null }
