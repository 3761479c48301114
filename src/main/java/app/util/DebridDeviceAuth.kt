package app.util

/**
 * A debrid service's device sign-in in progress: the user opens [verificationUrl] and enters
 * [userCode]; the app polls with [deviceCode] every [pollIntervalSeconds] until the service hands
 * over the key or [expiresInSeconds] pass.
 */
data class DebridDeviceAuth(
    val deviceCode: String,
    val userCode: String,
    val verificationUrl: String,
    val pollIntervalSeconds: Int,
    val expiresInSeconds: Int,
)

/** One poll of a device sign-in. */
sealed interface DeviceAuthPollResult

/** The user approved: [token] is the service's API key. */
data class ApprovedResult(val token: String) : DeviceAuthPollResult

/** Not approved yet; poll again after the interval. */
data object NoneResult : DeviceAuthPollResult

/** The device code expired (or was already used); a new sign-in must start. */
data object EmptyResult : DeviceAuthPollResult

/** The service refused the request; [message] is its text, if any. */
data class MessageResult(val message: String?) : DeviceAuthPollResult

/** The service answered something that is none of the above. */
data object IdleResult : DeviceAuthPollResult
