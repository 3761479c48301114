// Stand-in for two shortened UI toolkit (ui-text) types, m3.z_2 and m3.l, written for this project: their one caller
// (app.player.ActionLambda2 kind 15) only passes them into a node's fields.
package m3

interface z_2

interface l
