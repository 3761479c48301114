// Stand-in names for okhttp's Call, Callback and Response.
package http

typealias HttpCall = okhttp3.Call
typealias HttpCallback = okhttp3.Callback
typealias HttpResponse = okhttp3.Response
