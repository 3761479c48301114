package app.ui.detail

/** Which comments the detail screen shows: the title's or one episode's ([ContentType2]). */
typealias CommentsMode = ContentType2
