// Stand-in for Guava's aggregate-future state (compiled-form name w_2), written for this project: the type
// app.privavia.AppHelpers.decrementAndGetRemainingCount takes; no member is called.
package com.google.common.util.concurrent

abstract class w_2
