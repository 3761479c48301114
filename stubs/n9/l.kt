// Stand-in for a shortened library class (n9.l), written for this project: the content b6.a_2.m shows
// (LambdaDispatcher kind 6); no caller reads a member of it.
package n9

open class l
