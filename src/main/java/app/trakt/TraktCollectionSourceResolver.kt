package app.trakt

/**
 * Resolves Trakt list sources of a collection folder. CollectionsViewModel takes one; nothing in
 * the editor calls it yet (Trakt list covers come with the source itself).
 */
class TraktCollectionSourceResolver
