/*
 * Holds a device authorization response decoded with kotlinx.serialization, mapping snake_case
 * JSON names to properties; absent fields decode as null, and a missing interval defaults to 5.
 */
package app.privavia

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.sysalin.tv.data.privavia.PrivaViaDeviceResponse")
data class PrivaViaDeviceResponse(
    @SerialName("device_code")
    val deviceCode: String? = null,
    @SerialName("user_code")
    val userCode: String? = null,
    @SerialName("verification_uri")
    val verificationUri: String? = null,
    @SerialName("verification_uri_complete")
    val verificationUriComplete: String? = null,
    @SerialName("expires_in")
    val expiresIn: Long? = null,
    val interval: Int = 5
)
