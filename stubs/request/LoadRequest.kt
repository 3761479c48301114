// Stand-in for coil's ImageRequest under the renamed request package (served coil3), written for this project.
package request

typealias LoadRequest = coil3.request.ImageRequest
