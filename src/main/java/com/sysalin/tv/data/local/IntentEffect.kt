package com.sysalin.tv.data.local

/**
 * The name the first commit's MainContent gives [PreferenceSyncLambda] (its six-argument form: the
 * layout-chosen flag, the activity, the nav controller, the intent state, no continuation, branch 21).
 */
typealias IntentEffect = PreferenceSyncLambda
