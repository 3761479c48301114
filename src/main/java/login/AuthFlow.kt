package login

import kotlinx.coroutines.flow.MutableStateFlow

/** The QR sign-in's state: its status and message, and the details given with them. */
class AuthFlow {
    class Status(val status: String, val message: String?, val details: List<Any?>)
    val status = MutableStateFlow<Status?>(null)

    fun updateStatus(status: String, message: String?, vararg details: Any?) {
        this.status.value = Status(status, message, details.toList())
    }
}
