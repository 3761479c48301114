/*
 * Packs two ints into a Pair, first then second; it is declared suspend but never suspends.
 */
package app.library2

suspend fun PairOfIntsSuspend(first: Int, second: Int): Pair<Int, Int> = first to second
