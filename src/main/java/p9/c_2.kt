package p9

/** A settings entry (LambdaDispatcher kind 27). */
data class c_2(val title: String)
