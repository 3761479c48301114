// Stand-in for androidx.datastore.preferences.protobuf.f_2, the shortened parser configuration
// handed to the JSON tokener (je.f_2); only its nesting depth is kept.
package androidx.datastore.preferences.protobuf

class f_2(val maxDepth: Int)
