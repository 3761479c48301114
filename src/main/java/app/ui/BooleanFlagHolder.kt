package app.ui

/** The on/off value ToggleHandler hands to CloudSyncLambda's task 1, read when the task runs. */
class BooleanFlagHolder(val value: Boolean)
