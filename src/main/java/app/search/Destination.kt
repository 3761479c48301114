package app.search

/** A place the focus can move to with the d-pad; [rightmost] is the last one to the right; [searchItem] the search result (CompletionHandler kind 22 keeps the focus off it). */
enum class Destination { rightmost, searchItem }
