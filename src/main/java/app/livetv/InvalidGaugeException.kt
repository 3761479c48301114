/*
 * Exception carrying only a message; both constructors pass it to Exception.
 */
package app.livetv

class InvalidGaugeException : Exception {
    constructor(s: String, i: Int) : super(s)
    constructor(message: String) : super(message)
}
