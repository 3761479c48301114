package app.logging

object LogHelpers {
    /** Logs [message] + [subject] + [separator] + [detail] as a warning under [tag]. */
    @JvmStatic
    fun logWithDetail(message: String, subject: String?, separator: String?, detail: String?, tag: String?) {
        android.util.Log.w(tag, StringBuilder(message).append(subject).append(separator).append(detail).toString())
    }
}
