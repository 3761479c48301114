package app.device

/** What the device reports about itself when it registers: its name (at most 160 characters) and "Android TV <version>". */
data class DeviceMetadata(
    val deviceName: String,
    val platform: String,
)
