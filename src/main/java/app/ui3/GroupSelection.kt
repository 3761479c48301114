package app.ui3

import kotlinx.coroutines.flow.MutableStateFlow

/** The live TV screen's selected group id, as the start-up task reads and sets it. */
class GroupSelection(val selected: MutableStateFlow<String?>)
