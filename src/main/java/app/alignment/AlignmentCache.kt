package app.alignment

/** What owns a candidate group, when anything does; no file reads a member of it. */
class AlignmentCache
