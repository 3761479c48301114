/*
 * A runtime exception that carries a LinkedHashMap of channels to whoever catches it.
 */
package app.livetv

class ChannelMapException(val channels: LinkedHashMap<*, *>) : RuntimeException()
