package com.sysalin.tv.data.local

/**
 * The home's section visibility as LocalPrefsCollector takes it from its flow and hands it on (to the home state,
 * the start job and the auth-session notice store). No file builds it or reads a member of it, so it has none.
 */
class SectionVisibility
