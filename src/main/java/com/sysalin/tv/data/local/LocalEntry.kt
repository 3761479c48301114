package com.sysalin.tv.data.local

// A locally stored key and its value; app.player.ItemKeyFunction 1 compares two by both.
data class LocalEntry(val key: String, val value: String?)
