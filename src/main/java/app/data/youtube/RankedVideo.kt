package app.data.youtube

/** A video with the rank progress the trailer sort breaks ties on (higher first). */
class RankedVideo(val progress: Int)
