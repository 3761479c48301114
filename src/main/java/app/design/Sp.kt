package app.design

import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.TextUnitType

/** A font size in sp, called as a function (14.sp()). */
fun Int.sp(): TextUnit = TextUnit(toFloat(), TextUnitType.Sp)
