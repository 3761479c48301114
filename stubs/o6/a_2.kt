// Stand-in for a shortened decompressing source (o6.a_2), written for this project: okio's GzipSource does the work.
package o6

typealias a_2 = okio.GzipSource
