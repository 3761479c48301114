// Stand-in for a shortened library class (td.TextColors), written for this project: its one caller
// (app.player.DelegateLambda kind 8) only passes it on to AddonMatcher.AddonText, which reads no member.
package td

class TextColors
