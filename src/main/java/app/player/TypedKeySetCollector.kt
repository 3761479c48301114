package app.player

// Pairs the movie keys with the series keys.
val pairKeySets: suspend (Set<String>, Set<String>) -> Pair<Set<String>, Set<String>> =
    { movieKeys, seriesKeys -> movieKeys to seriesKeys }

// Marks every key as present, suffixed with "|movie" or "|series".
val typedKeyMap: suspend (Set<String>, Set<String>) -> Map<String, Boolean> =
    { movieKeys, seriesKeys ->
        buildMap {
            // The suffixes keep a key found in both sets as two entries, e.g. "a|movie" and
            // "a|series".
            for (key in movieKeys) {
                put("$key|movie", true)
            }
            for (key in seriesKeys) {
                put("$key|series", true)
            }
        }
    }
