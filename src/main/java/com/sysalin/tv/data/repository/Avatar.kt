package com.sysalin.tv.data.repository

/** The first commit's name for an avatar of the catalog. */
typealias Avatar = com.sysalin.tv.data.remote.supabase.AvatarCatalogItem
