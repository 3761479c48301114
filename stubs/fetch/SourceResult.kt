// Stand-in for coil's SourceFetchResult under the renamed fetch package (served coil3), written for this project.
package fetch

typealias SourceResult = coil3.fetch.SourceFetchResult
