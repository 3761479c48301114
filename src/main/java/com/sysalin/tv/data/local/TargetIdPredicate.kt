package com.sysalin.tv.data.local

import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith

/** A transition spec keyed on [value] (the shown item); kind 12 (the comment overlay) fades one comment into the next. */
class TargetIdPredicate(private val value: Any?, private val kind: Int) : (Any?) -> Any? {
    override fun invoke(scope: Any?): Any? = fadeIn() togetherWith fadeOut()
}
