// Stand-in for ktor's WebSockets lambdas under their shortened names, written for this project; the library's
// lambdas are private. k(block, config) runs the config block on the plugin's config; q(block, request) runs the
// request block on the request builder.
@file:JvmName("WebSocketLambdas")
package io.ktor.client.plugins.websocket

import io.ktor.client.request.HttpRequestBuilder

fun k(block: (WebSockets.Config) -> Any?, config: WebSockets.Config) { block(config) }

fun q(block: (HttpRequestBuilder) -> Any?, request: HttpRequestBuilder) { block(request) }
