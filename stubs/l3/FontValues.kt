// Stand-in for the UI toolkit (Compose ui-text FontStyle and FontSynthesis in compiled form, package l3), written for
// this project: each holds its value in a (FontStyle 0 Normal, 1 Italic; FontSynthesis a mask, 65535 All).
package l3

class p_2(@JvmField val a: Int)

class q_2(@JvmField val a: Int)
