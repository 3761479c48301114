// Stand-in for sentry's shortened rrweb event (io.sentry.rrweb.e_2), written for this project: i is its source.
package io.sentry.rrweb

class e_2 { @JvmField var i: Any? = null }
