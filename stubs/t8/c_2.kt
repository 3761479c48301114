// Stand-in for t8.c_2 (shortened name), written for this project: a library list's item, which LibraryListLambdas kind 4 only casts.
package t8

interface c_2
