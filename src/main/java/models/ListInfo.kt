package models

/** A list, by its id (BackgroundTask2 kind 11). */
data class ListInfo(val id: String)
