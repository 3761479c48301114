package ixrivo

/**
 * The kind an Ixrivo status definition is for ([IxrivoLibraryStatusDefinition.status] and its
 * supported content types). No file reads it beyond passing it.
 */
class EpisodeInfo
