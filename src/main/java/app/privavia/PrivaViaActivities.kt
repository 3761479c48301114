package app.privavia

import kotlinx.serialization.Serializable

/**
 * The account's last-activity marks as the PrivaVia snapshot keeps them ([PrivaViaSyncSnapshot.activities]).
 * No file reads its members.
 */
@Serializable
class PrivaViaActivities
