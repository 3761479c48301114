package com.sysalin.tv.data.local

import com.sysalin.tv.domain.model.UserProfile
import kotlinx.coroutines.flow.FlowCollector

/**
 * The collector `MappedFlow` wraps around its downstream collector, bound to the [owner] store:
 * each value is handed on to [downstream] as it came, except that a profile's value (the owner a
 * [UserProfile], FlowSourceSuspendLambda kind 2) goes on paired with the profile's id, for the
 * profiles' combined map; no file tells a [variant]'s own transform, so variant is kept unused.
 */
class HeroSection(
    val downstream: FlowCollector<Any?>,
    val owner: Any?,
    val variant: Int,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) = downstream.emit(if (owner is UserProfile) owner.id to value else value)
}
