package com.sysalin.tv.data.local

/**
 * How a value is shown: as a plain number or as a percentage (app.player.ContentTypeMapping's
 * switch table). The first constant's name is given by no file; it is the plain number.
 */
enum class ValueFormat {
    NUMBER,
    PERCENTAGE,
}
