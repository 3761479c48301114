// Stand-in for kotlinx.coroutines (shortened name k5.j_2): a channel's sending side, the real SendChannel.
package k5

typealias j_2 = kotlinx.coroutines.channels.SendChannel<Any?>
