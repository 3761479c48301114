package app.continuation

/** The holder whose job PlayerTaskLambda kind 11 swaps (jobRef): the cursor blinker MultiTaskLambda kind 19 runs. */
typealias JobHolder = textinput.CursorBlinker
