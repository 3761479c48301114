/*
 * Wraps a SyncErrorCode in an exception whose message is the code's name.
 */
package app.privavia

class PrivaViaSyncException(val error: SyncErrorCode) : Exception(error.name)
