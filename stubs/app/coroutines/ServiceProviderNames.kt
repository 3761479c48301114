// Stand-in for the shrunk library names ServiceProvider reads (q0_2.a and UserInfo's compiled statics a()/b()), written for this project: read values only, none told.
package app.coroutines

import io.github.jan.supabase.auth.user.UserInfo

object q0_2 { @JvmField val a: Any? = null }
fun UserInfo.Companion.a(): Any? = null
fun UserInfo.Companion.b(): Any? = null
