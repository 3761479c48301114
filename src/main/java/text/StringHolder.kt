package text

/** A text read in composition (LambdaDispatcher3 kind 20). */
class StringHolder(val text: String)
