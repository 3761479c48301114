/*
 * Its message names the channel's displayName when no APK release fits.
 */
package update

class NoCompatibleReleaseException(channel: UpdateChannel) : IllegalStateException(
    "No compatible APK release found for ${channel.displayName} channel"
)
