package app.logging2

/**
 * A logger bound to one [LoggerConfig] (its level and writers); [tag] names the records it writes,
 * and a subclass may answer its own (NoTagLogger answers "").
 */
abstract class BaseLogger(val config: LoggerConfig, tag: String) {
    open val tag: String = tag
}
