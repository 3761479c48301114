// Stand-in for the libass media library's AssHandler under the shortened name app.config.ExtractorCallback.
package app.config

typealias ExtractorCallback = app.ass.AssHandler
