package app.ui4

import java.util.concurrent.ConcurrentHashMap

/** The card image URLs that failed to load (the continue-watching card adds them on its load error). */
val brokenImageUrls: MutableSet<String> = ConcurrentHashMap.newKeySet()
