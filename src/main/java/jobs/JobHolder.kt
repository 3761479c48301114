package jobs

/** Tasks run side by side; ScopedSuspendLambda kind 11 launches each and waits for all. */
class JobHolder(val tasks: List<suspend () -> Unit>)
