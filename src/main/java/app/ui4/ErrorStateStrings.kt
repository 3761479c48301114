package app.ui4

/**
 * The resolved texts AppHelpers.ErrorState builds its message from, in the order ErrorState passes them.
 * possibleFixTemplate keeps "%1$s" for the fix; addonIssueTemplate keeps "%1$s" (addon) and "%2$s" (issue).
 */
data class ErrorStateStrings(
    val genericIssue: String,
    val possibleFixTemplate: String,
    val retrySoonFix: String,
    val noMetadataAnyAddonIssue: String,
    val noMetadataAnyAddonFix: String,
    val noSupportedMetadataPrefix: String,
    val noAddonForIdPrefix: String,
    val noSupportedMetadataFix: String,
    val triedMetaAddonsPrefix: String,
    val triedMetaAddonsFix: String,
    val missingMetadataForIdIssue: String,
    val missingMetadataForIdFix: String,
    val addonUnreachableIssue: String,
    val addonUnreachableFix: String,
    val addonConnectionFailedIssue: String,
    val addonConnectionFailedFix: String,
    val addonTimeoutIssue: String,
    val addonTimeoutFix: String,
    val addonCleartextIssue: String,
    val addonCleartextFix: String,
    val addonGenericFix: String,
    val addonIssueTemplate: String,
    val metaNotFound: String,
)
