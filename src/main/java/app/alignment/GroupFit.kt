package app.alignment

/** The best fit found so far for a candidate group; no file reads a member of it. */
class GroupFit
