// Stand-in names for okhttp's Callback and Response.
package http

typealias HttpCallback = okhttp3.Callback
typealias HttpResponse = okhttp3.Response
