// Stand-in for the standard library (kotlin.coroutines.Continuation, under the name
// com.sysalin.tv.data.local.RecommendationItem that app.lazylayout.LazyStateInfo declares its scrollToItem
// continuation with), written for this project.
package com.sysalin.tv.data.local

interface RecommendationItem : kotlin.coroutines.Continuation<Any?>
