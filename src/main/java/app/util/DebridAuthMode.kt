package app.util

/** How a debrid service is signed in to: a pasted API key, or a code entered on another device. */
enum class DebridAuthMode {
    ApiKey,
    DeviceCode,
}
