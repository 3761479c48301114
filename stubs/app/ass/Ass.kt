// Stand-in for the libass media library's Ass (io.github.peerless2012.ass, renamed app.ass): the default of a composition local.
package app.ass

class Ass
