/*
 * Holds six values of independent types, with data class equality, destructuring and copy.
 */
package app.tmdb

data class Sextuple<A1, A2, A3, A4, A5, A6>(
    val first: A1,
    val second: A2,
    val third: A3,
    val fourth: A4,
    val fifth: A5,
    val sixth: A6
)
