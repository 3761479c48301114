// Stand-in for ktor's SSE plugin config lambda under its shortened name (u(block, config)), written for this
// project; the library's lambda is private. It runs the config block on the plugin's config.
@file:JvmName("SseLambdas")
package io.ktor.client.plugins.sse

fun u(block: (SSEConfig) -> Any?, config: SSEConfig) { block(config) }
