package com.sysalin.tv.data.local

/**
 * The owner `ItemStyle` binds its `OwnerCollector`s to; no file reads a member of it.
 */
class SourceHolder
