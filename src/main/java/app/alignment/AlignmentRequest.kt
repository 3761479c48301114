package app.alignment

/** The request a completed pair evaluation answers; no file in the build reads a member of it. */
class AlignmentRequest
