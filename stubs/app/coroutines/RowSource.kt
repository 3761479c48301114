// Stand-in for the UI toolkit (a lazy state under the name app.coroutines.RowSource), written for this project:
// callers hold one and cast it to a list state (g0.f0_2) or a grid state (ChannelSource); no file calls a member
// through it, so it declares none.
package app.coroutines

interface RowSource
