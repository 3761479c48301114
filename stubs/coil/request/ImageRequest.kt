// Stand-in for coil 2's coil.request.ImageRequest name, written for this project: the callers that still
// name it get coil 3's ImageRequest (the served coil-core library), one type under both names.
package coil.request

typealias ImageRequest = coil3.request.ImageRequest
