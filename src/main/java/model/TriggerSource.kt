package model

/** What started a refresh. */
enum class TriggerSource { AUTOMATIC }
typealias RefreshTrigger = TriggerSource
