/*
 * Holds a Dv7Action decision together with the facts it was made from: which HDR formats the
 * display supports, three Dolby Vision codec profile flags, device-maker flags, bridge readiness
 * and API level. The hdrCapsKnown flag travels beside the display flags.
 */
package app.playback

internal data class HdrDecisionResult(
    val decision: Dv7Action,
    val hdrCapsKnown: Boolean,
    val displayDv: Boolean,
    val displayHdr10: Boolean,
    val displayHdr10Plus: Boolean,
    val displayHlg: Boolean,
    val codecSupportsDvheDtb: Boolean,
    val codecSupportsDvheStn: Boolean,
    val codecSupportsDvheSt: Boolean,
    val isAmazonFireTv: Boolean,
    val isSamsung: Boolean,
    val isXiaomi: Boolean,
    val bridgeReady: Boolean,
    val apiLevel: Int,
) {
    // The first commit's player setup reads these under other names.
    val action: Dv7Action get() = decision
    val codecDvheDtb: Boolean get() = codecSupportsDvheDtb

    /**
     * Lists the constructor fields in the generated data-class order but labels them Result, and
     * it leaves out the two alias properties.
     */
    override fun toString(): String =
        "Result(decision=$decision, hdrCapsKnown=$hdrCapsKnown, displayDv=$displayDv, displayHdr10=$displayHdr10, " +
            "displayHdr10Plus=$displayHdr10Plus, displayHlg=$displayHlg, codecSupportsDvheDtb=$codecSupportsDvheDtb, " +
            "codecSupportsDvheStn=$codecSupportsDvheStn, codecSupportsDvheSt=$codecSupportsDvheSt, " +
            "isAmazonFireTv=$isAmazonFireTv, isSamsung=$isSamsung, isXiaomi=$isXiaomi, bridgeReady=$bridgeReady, " +
            "apiLevel=$apiLevel)"
}
