// Stand-in for shrunk library values (d.l.a and d.m_2.a, read and discarded by ServiceProvider kinds 12 and 13), written for this project.
package d

object l { @JvmField val a: Any? = null }
object m_2 { @JvmField val a: Any? = null }
