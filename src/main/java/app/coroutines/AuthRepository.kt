package app.coroutines

import kotlinx.coroutines.flow.MutableStateFlow

/** The owner of [SetRangeLambda]: callers read only its [controller], the packed range value it holds. */
class AuthRepository(@JvmField val controller: MutableStateFlow<Long>)
