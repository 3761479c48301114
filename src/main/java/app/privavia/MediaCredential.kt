package app.privavia

/**
 * The credential a media request is made with; held by [RequestKey] so that requests with
 * different credentials get distinct keys. No file reads its members.
 */
class MediaCredential
