package app.home

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.stateIn

/** Counts the minutes while a live row is shown, so the row refreshes its progress bars and focus. */
object LiveRowTicker {
    val ticks: StateFlow<Int> = flow {
        var n = 0
        while (true) {
            emit(n++)
            delay(60_000L)
        }
    }.stateIn(CoroutineScope(SupervisorJob() + Dispatchers.Default), SharingStarted.WhileSubscribed(), 0)
}
