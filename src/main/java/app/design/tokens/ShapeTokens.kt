/*
 * Holds one shape value per kind of UI element, plus a circle value of a different type; as a data
 * class it gets value equality and copy, while its text form is written by hand.
 */
package app.design.tokens

import d2.y0_2
import l0.f_2

data class ShapeTokens(
    val posterCard: f_2,
    val backdropCard: f_2,
    val collectionCard: f_2,
    val button: f_2,
    val iconButton: f_2,
    val chip: f_2,
    val badge: f_2,
    val dialog: f_2,
    val sidePanel: f_2,
    val sidebar: f_2,
    val navItem: f_2,
    val progress: f_2,
    val slider: f_2,
    val field: f_2,
    val menu: f_2,
    val circle: y0_2,
) {
    /**
     * Lists every field in declaration order under its own fixed prefix rather than the class
     * name.
     */
    override fun toString(): String =
        "SysalinShapeTokens(posterCard=$posterCard, backdropCard=$backdropCard, collectionCard=$collectionCard" +
            ", button=$button, iconButton=$iconButton, chip=$chip, badge=$badge, dialog=$dialog" +
            ", sidePanel=$sidePanel, sidebar=$sidebar, navItem=$navItem, progress=$progress, slider=$slider" +
            ", field=$field, menu=$menu, circle=$circle)"
}
