package com.sysalin.tv.data.local

/**
 * The owner `BranchingFlow` binds its `DurationChoiceLambda`s to; no file reads a member of it.
 */
class AddonWebUiState
