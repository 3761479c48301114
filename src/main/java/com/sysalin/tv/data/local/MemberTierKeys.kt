package com.sysalin.tv.data.local

/**
 * The owner `OwnerSourceFlow` binds its `PinFlagFlowCollector`s to; no file reads a member of it.
 */
class MemberTierKeys
