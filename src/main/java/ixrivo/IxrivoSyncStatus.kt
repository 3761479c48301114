package ixrivo

/** The Ixrivo sync's status; a reset sets it to [IDLE]. */
enum class IxrivoSyncStatus { IDLE }
