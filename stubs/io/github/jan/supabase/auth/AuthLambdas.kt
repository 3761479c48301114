// Stand-in for a supabase-kt auth lambda under its shortened name (a(block, value)), written for this project;
// the library's lambda is private. It hands the value (a session or null) to the block.
@file:JvmName("AuthLambdas")
package io.github.jan.supabase.auth

fun <T> a(block: (T) -> Any?, value: T) { block(value) }
