package com.sysalin.tv.data.local

/**
 * The owner `SwitchedFlow` and `SelectingFlow` bind their collectors to; no file reads a member of it.
 */
class FlowOwner
