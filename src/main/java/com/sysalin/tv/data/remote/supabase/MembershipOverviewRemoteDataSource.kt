package com.sysalin.tv.data.remote.supabase

import com.sysalin.tv.domain.model.MemberTier
import com.sysalin.tv.domain.model.MembershipOverview
import io.github.jan.supabase.postgrest.Postgrest
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Reads the signed-in account's membership from the backend (get_membership_overview). */
class MembershipOverviewRemoteDataSource(private val postgrest: Postgrest) {

    @Serializable
    private data class Row(
        val tier: String? = null,
        @SerialName("member_since") val memberSince: Long? = null,
        @SerialName("renews_at") val renewsAt: Long? = null,
    )

    /** The membership; no row, or a tier this app does not know, is no membership. */
    suspend fun getMembershipOverview(): MembershipOverview {
        val row = postgrest.rpc("get_membership_overview").decodeList<Row>().firstOrNull() ?: return MembershipOverview()
        val tier = MemberTier.entries.firstOrNull { it.name.equals(row.tier, ignoreCase = true) } ?: return MembershipOverview()
        return MembershipOverview(tier = tier, memberSince = row.memberSince, renewsAt = row.renewsAt)
    }
}
