package com.sysalin.tv.data.local

/**
 * The owner `TaggedFlow` binds its `CatalogRowsHolder`s to; no file reads a member of it.
 */
class CacheRepository
