package com.sysalin.tv.domain.model

import kotlinx.serialization.Serializable

/**
 * A profile on this device. Profile 1 is the primary profile; the others can share its addons
 * and plugins. The avatar is a catalog avatar (avatarId) or an uploaded one (avatarUrl); the
 * background likewise (profileBackgroundId / profileBackgroundUrl). pin is empty or null when
 * the profile has no PIN.
 */
@Serializable
data class UserProfile(
    val id: Int,
    val name: String,
    val avatarColorHex: String = DEFAULT_AVATAR_COLOR,
    val usesPrimaryAddons: Boolean = false,
    val usesPrimaryPlugins: Boolean = false,
    val pin: String? = null,
    val avatarId: String? = null,
    val avatarUrl: String? = null,
    val profileBackgroundId: String? = null,
    val profileBackgroundUrl: String? = null,
) {
    val isPrimary: Boolean
        get() = id == PRIMARY_PROFILE_ID

    /** Whether switching to this profile asks for its PIN. */
    val pinEnabled: Boolean
        get() = !pin.isNullOrEmpty()

    companion object {
        const val PRIMARY_PROFILE_ID = 1
        const val DEFAULT_AVATAR_COLOR = "#1E88E5"
    }
}

/** Whether the app account is signed in. */
sealed class AuthState {
    /** Not known yet (the stored session is being read). */
    data object Loading : AuthState()

    data object SignedOut : AuthState()

    data class FullAccount(val userId: String, val email: String?) : AuthState()
}

/** The supporter tiers of the app account. */
enum class MemberTier {
    SUPPORTER,
    SUPPORTER_PLUS,
}

/** Cosmetic extras a membership unlocks. */
enum class CosmeticEntitlement {
    PROFILE_AVATARS,
    PROFILE_BACKGROUNDS,
}

/** The cosmetic extras unlocked for the account. */
@Serializable
data class CosmeticEntitlements(val unlocked: Set<CosmeticEntitlement> = emptySet()) {
    fun includes(entitlement: CosmeticEntitlement): Boolean = entitlement in unlocked
}

/** The account's membership: its tier (null for none) and what it unlocks. */
data class MemberAccess(
    val tier: MemberTier?,
    val entitlements: CosmeticEntitlements,
) {
    companion object {
        /** No membership: no tier, nothing unlocked. */
        val None = MemberAccess(null, CosmeticEntitlements())
    }
}

/** The membership page's data, as the backend reports it; empty without a membership. */
data class MembershipOverview(
    val tier: MemberTier? = null,
    val memberSince: Long? = null,
    val renewsAt: Long? = null,
)

/** The membership page's state: the overview (null while first loading) and the load flags. */
data class MembershipOverviewState(
    val overview: MembershipOverview? = null,
    val isInitialLoading: Boolean = true,
    val isRefreshing: Boolean = false,
    val refreshFailed: Boolean = false,
)

/** Another device signed in to the same account. */
data class LinkedDevice(
    val id: String,
    val name: String,
    val lastSeenAt: Long? = null,
)

/** The background a profile shows: one from the catalog, or an uploaded image. */
sealed class ProfileBackgroundSelection {
    data class Catalog(val id: String) : ProfileBackgroundSelection()

    data class Custom(val url: String) : ProfileBackgroundSelection()
}

/**
 * The profile's background, if its membership allows one: an uploaded image wins over a catalog
 * background. Without the backgrounds entitlement (or without a profile) there is none.
 */
fun resolveProfileBackgroundSelection(
    profile: UserProfile?,
    entitlements: CosmeticEntitlements,
): ProfileBackgroundSelection? {
    if (profile == null || !entitlements.includes(CosmeticEntitlement.PROFILE_BACKGROUNDS)) return null
    profile.profileBackgroundUrl?.takeIf { it.isNotBlank() }?.let { return ProfileBackgroundSelection.Custom(it) }
    profile.profileBackgroundId?.takeIf { it.isNotBlank() }?.let { return ProfileBackgroundSelection.Catalog(it) }
    return null
}

/** A server found by custom server discovery: where its backend is and the key to use it. */
data class ServerConfiguration(
    val serverUrl: String,
    val backendUrl: String,
    val anonKey: String,
    val isCustom: Boolean = true,
)
