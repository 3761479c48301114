package app.init

/**
 * The first-commit key handlers' long-press handler of the select key (a held key fires its action once):
 * util.LongPressHandler, which the home's continue-watching cards use, under the name those handlers import.
 */
typealias FocusHandler = util.LongPressHandler
