package update.model

/**
 * A newer release that can be downloaded: its tag and version, what the dialog shows (name,
 * notes, size) and the APK picked for this device.
 */
data class DownloadRequest(
    val tag: String,
    val versionName: String,
    val releaseName: String?,
    val releaseNotes: String?,
    val apkName: String,
    val apkUrl: String,
    val sizeBytes: Long,
) {
    /** The version string the background jobs compare and store (the same as versionName). */
    val version: String
        get() = versionName
}
