package app.ui4

/** An error message with the ranges shown highlighted: the first commit's ErrorStatePresentation, the name AppHelpers.ErrorState builds it under. */
internal typealias ErrorStateText = ErrorStatePresentation
