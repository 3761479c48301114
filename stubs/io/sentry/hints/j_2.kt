// Stand-in for the sentry library's shortened hint class io.sentry.hints.j_2; no member is called.
package io.sentry.hints

class j_2
