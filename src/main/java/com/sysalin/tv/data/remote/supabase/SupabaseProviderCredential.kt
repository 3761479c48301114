package com.sysalin.tv.data.remote.supabase

/** A stored provider credential row, by provider name (AppHelpers.hasUnsyncedProviders). */
class SupabaseProviderCredential(val provider: String)
