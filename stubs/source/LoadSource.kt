// Stand-in for coil's DataSource under the renamed source package (served coil3), written for this project.
package source

typealias LoadSource = coil3.decode.DataSource
