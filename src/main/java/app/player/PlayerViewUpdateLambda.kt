/*
 * Runs as a suspend lambda with no suspension point. create copies the captured flags and payload
 * into a fresh instance for each launch, invoke builds that copy and runs it at once, and
 * invokeSuspend does the work for the mode.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.player

import androidx.media3.ui.PlayerView
import focus.FocusRequester2
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda

/**
 * Coroutine body shared by two player launches: mode 0 requests focus when both
 * flags are set, mode 1 applies the aspect mode to the player view.
 */
class PlayerViewUpdateLambda : SuspendLambda, Function2<Any?, Any?, Any?> {
  /**
   * Fixed by which constructor ran: 1 for the view constructor, 0 for the focus one.
   */
  private val mode : Int
  /**
   * Holds the PlayerView in mode 1. In mode 0 it holds the value handed to create.
   */
  private var target : Any? = null
  private val enabled : Boolean
  private val shouldRequest : Boolean
  private val payload : Any?

  constructor(view : PlayerView, enabled : Boolean, shouldRequest : Boolean, aspectMode : AspectMode, completion : Continuation<Any?>?) : super(2, completion) {
    this.mode = 1
    this.target = view
    this.enabled = enabled
    this.shouldRequest = shouldRequest
    this.payload = aspectMode
  }

  constructor(enabled : Boolean, shouldRequest : Boolean, focusRequester : FocusRequester2, completion : Continuation<Any?>?) : super(2, completion) {
    this.mode = 0
    this.enabled = enabled
    this.shouldRequest = shouldRequest
    this.payload = focusRequester
  }

  @Suppress("UNCHECKED_CAST")
  override fun create(value : Any?, completion : Continuation<*>) : Continuation<Unit> {
    // Mode 0 copies take the new value as target, while mode 1 copies keep this view and ignore
    // that value.
    if (this.mode == 0) {
      val lambda = PlayerViewUpdateLambda(enabled, shouldRequest, payload as FocusRequester2, completion as Continuation<Any?>)
      lambda.target = value
      return lambda as Continuation<Unit>
    }
    return PlayerViewUpdateLambda(target as PlayerView, enabled, shouldRequest, payload as AspectMode, completion as Continuation<Any?>) as Continuation<Unit>
  }

  override fun invoke(scope : Any?, completion : Any?) : Any? {
    return (create(scope, completion as Continuation<*>) as PlayerViewUpdateLambda).invokeSuspend(Result.success(Unit))
  }

  public override fun invokeSuspend(result : Result<Any?>) : Any? {
    // Rethrows the exception if this instance is resumed with a failure.
    result.getOrThrow()
    if (this.mode != 0) {
      PlaybackOverlay.applyAspectMode(target as PlayerView, enabled, shouldRequest, payload as AspectMode)
      return Unit
    }
    // Focus is requested only when both flags are true, and any exception thrown by requestFocus
    // is dropped.
    if (enabled && shouldRequest) {
      runCatching { (payload as FocusRequester2).requestFocus() }
    }
    return Unit
  }
}
