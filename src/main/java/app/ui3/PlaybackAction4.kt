package app.ui3

/**
 * The action a player control row stands for (ItemRowLambda holds it and hands it to
 * ModuleIds.drawItemRow); no file reads a member of it.
 */
interface PlaybackAction4
