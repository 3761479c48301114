// Stand-in for the haze library (dev.chrisbanes.haze), written for this project: bc.r_2 is HazeState's compiled
// name (Java fields are typed bc.r_2); dev.chrisbanes.haze.HazeState is a typealias of it. It keeps nothing:
// the toolkit here draws no blur.
package bc

open class r_2
