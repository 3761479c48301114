package app.addons

/** The addon the browse content shows ([app.browse.BrowseScreen.BrowseContent]); callers only pass it. */
class AddonState
