// Stand-in for androidx.datastore.preferences.protobuf.o_2, a shortened IOException subclass (message, code) that
// app.player.SuspendAction throws for a transient Supabase token-refresh answer.
package androidx.datastore.preferences.protobuf

class o_2(message: String, val code: Int) : java.io.IOException(message)
