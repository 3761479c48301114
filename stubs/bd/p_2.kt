// Stand-in for okio's BufferedSource under its shortened name (bd.p_2), written for this project.
package bd

typealias p_2 = okio.BufferedSource
