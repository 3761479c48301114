package update

/**
 * The value `MappedFlow` binds its `LocalDatabase` collectors to; no file reads a member of it.
 */
class AddonSyncLambda
