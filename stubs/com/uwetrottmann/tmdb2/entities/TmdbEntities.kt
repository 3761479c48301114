// Stand-in for tmdb-java's entities (com.uwetrottmann.tmdb2, not in the offline repository): the image paths the mappers read.
package com.uwetrottmann.tmdb2.entities

open class BaseMovie { @JvmField var poster_path: String? = null }
open class BaseTvShow { @JvmField var poster_path: String? = null }
open class TvEpisode { @JvmField var still_path: String? = null }
