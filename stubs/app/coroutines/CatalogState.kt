// Stand-in for the UI toolkit (foundation's press-gesture scope, under the name GuardedDensity implements:
// app.coroutines.CatalogState), written for this project; no file calls a member through it, so it declares none.
package app.coroutines

interface CatalogState
