// Stand-in for the sentry library's shortened transport class io.sentry.transport.q_2; no member is called.
package io.sentry.transport

class q_2
