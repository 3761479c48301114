package app.livetv2

/**
 * Carries a DRM scheme, a license string, a mutable HashMap of license headers and an optional
 * manifest type.
 */
data class DrmInfo(
    val scheme: String,
    val license: String,
    val licenseHeaders: HashMap<String, String>,
    val manifestType: String?
)
