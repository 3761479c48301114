// Stand-in for the sentry library's shortened debug-meta class io.sentry.internal.debugmeta.c_2; only its type is used.
package io.sentry.internal.debugmeta

class c_2
