/*
 * Runs one deferred action chosen by the integer field TaskRunnable, casting target and argument
 * to whatever types that action needs, so a mismatched pair throws ClassCastException. Indexes 0
 * to 23 each have their own branch, and any other index falls to the final branch. Kinds 16 and 17
 * work as a pair: kind 16 installs a kind-17 instance as the feedback dismiss callback, and kind
 * 17 puts back the callback that was there before. The secondary constructor builds kind 10 with
 * its two values in swapped order.
 */
package app.player

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.SurfaceTexture
import android.graphics.Typeface
import android.util.LongSparseArray
import android.widget.Toast

import androidx.fragment.app.strictmode.FragmentStrictMode
import androidx.fragment.app.strictmode.Violation
import androidx.media3.common.Effect
import androidx.media3.common.SimpleBasePlayer
import androidx.media3.common.util.BackgroundThreadStateHandler
import androidx.media3.common.util.Util
import androidx.media3.effect.OverlayEffect
import androidx.media3.effect.TextureOverlay
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.video.spherical.SphericalGLSurfaceView
import androidx.media3.ui.PlayerView

import callback.ResultCallback
import com.sysalin.tv.data.local.SubtitleStyleSettings
import component.HiltActivity
import component.LifecycleCallback
import component.LifecycleObserverAdapter
import font.TypefaceHolder
import mapping.SyncMapping
import overlay.AssBackgroundOverlay
import overlay.AssOutlineOverlay
import sparse.SparseArrayOwner
import app.config.ExtractorCallback

import io.github.peerless2012.ass.AssRender
import io.sentry.android.core.AnrIntegration
import io.sentry.android.core.FeedbackShakeIntegration
import io.sentry.android.core.SentryAndroidOptions
import io.sentry.android.core.anr.AnrProfilingIntegration

import java.io.File
import java.io.IOException

/**
 * Runs one of several deferred actions, selected by its kind index, on its two captured values.
 */
class TaskRunnable(val target: Any?, val argument: Any?, val TaskRunnable: Int) : Runnable {
    override fun run() {
        when (this.TaskRunnable) {
            0 -> {
                val viewModel = this.target as PlayerViewModel2
                val message = this.argument as String
                // Duration 0 is Toast.LENGTH_SHORT.
                Toast.makeText(viewModel.context, message, 0).show()
            }
            1 -> {
                PlayerErrorUi.applySubtitleStyle(this.target as PlayerView, (this.argument as g1.i1_2<*>).getValue() as SubtitleStyleSettings, true)
            }
            2 -> {
                SimpleBasePlayer.p(this.target as SimpleBasePlayer, this.argument as com.google.common.util.concurrent.l0_2<*>)
            }
            3 -> {
                BackgroundThreadStateHandler.a(this.target as BackgroundThreadStateHandler<*>, this.argument as SyncMapping)
            }
            4 -> {
                BackgroundThreadStateHandler.c(this.target as BackgroundThreadStateHandler<*>, this.argument)
            }
            5 -> {
                Util.b(this.target as com.google.common.util.concurrent.r0_2<*>, this.argument as com.google.common.util.concurrent.l0_2<*>)
            }
            6 -> {
                SphericalGLSurfaceView.b(this.target as SphericalGLSurfaceView, this.argument as SurfaceTexture)
            }
            7 -> {
                PlayerView.a(this.target as PlayerView, this.argument as Bitmap)
            }
            8 -> {
                (this.target as TypefaceHolder).applyTypeface(this.argument as Typeface)
            }
            9 -> {
                FragmentStrictMode.a(this.target as FragmentStrictMode.Policy, this.argument as Violation)
            }
            10 -> {
                // Here the target is the Violation and the argument is the String, the reverse of
                // kind 9; the constructor at the end builds exactly this order.
                FragmentStrictMode.b(this.argument as String, this.target as Violation)
            }
            11 -> {
                val activity = this.target as HiltActivity
                val callback = this.argument as LifecycleCallback
                activity.getLifecycle().a(LifecycleObserverAdapter(callback, activity, 0))
            }
            12 -> {
                (this.target as com.google.common.util.concurrent.w_2<*>).h(this.argument as ResultCallback)
            }
            13 -> {
                val holder = this.target as io.sentry.j7
                val data = this.argument as AssRender
                val library = holder.b as ExtractorCallback
                // The overlay is rebuilt only when the AssRender differs by equals from the one
                // stored in holder.d. It is then stored, a background overlay is chosen when
                // holder.a is true and an outline overlay otherwise, and the player's video
                // effects are replaced by a single OverlayEffect.
                if (data != holder.d) {
                    holder.d = data
                    val renderer = if (holder.a) AssBackgroundOverlay(library, data) else AssOutlineOverlay(library, data)
                    val overlay = OverlayEffect(listOf<TextureOverlay>(renderer))
                    (holder.c as ExoPlayer).setVideoEffects(listOf<Effect>(overlay))
                }
            }
            14 -> {
                val hub = this.target as io.sentry.g4_2
                (this.argument as io.sentry.g1_2).a(hub.getOptions().getShutdownTimeoutMillis())
            }
            15 -> {
                val integration = this.target as AnrIntegration
                val options = this.argument as SentryAndroidOptions
                val lock = integration.i
                // The lock is acquired before the check and closed on both paths. If the body
                // throws, any failure while closing is attached as suppressed and the first error
                // is rethrown, the same pattern Kotlin's use follows. integration.f runs only
                // while integration.e is false.
                lock.f()
                try {
                    if (!integration.e) {
                        integration.f(options)
                    }
                } catch (e: Throwable) {
                    try {
                        lock.close()
                    } catch (suppressed: Throwable) {
                        e.addSuppressed(suppressed)
                    }
                    throw e
                }
                lock.close()
            }
            16 -> {
                val integration = this.target as FeedbackShakeIntegration
                val activity = this.argument as Activity
                // The dialog is shown only when integration.m is false and the activity is neither
                // finishing nor destroyed. Before showing, the current dismiss callback is saved
                // in integration.n and replaced, so closing the dialog runs kind 17. If showing
                // fails, the flag and callback are reverted, n is cleared and the error is logged.
                if (!integration.m && !activity.isFinishing() && !activity.isDestroyed()) {
                    try {
                        integration.m = true
                        val previous = integration.i.getFeedbackOptions().h
                        integration.n = previous
                        // Restores the previous dismiss callback once the dialog closes
                        integration.i.getFeedbackOptions().h = TaskRunnable(integration, previous, 17)
                        io.sentry.android.core.t1_2(activity).show()
                    } catch (e: Throwable) {
                        integration.m = false
                        integration.i.getFeedbackOptions().h = integration.n
                        integration.n = null
                        integration.i.getLogger().e(io.sentry.o5_2.ERROR, "Failed to show feedback dialog on shake.", e)
                    }
                }
            }
            17 -> {
                val integration = this.target as FeedbackShakeIntegration
                val previous = this.argument as Runnable?
                integration.m = false
                // The previous callback is put back before it runs, so it sees the restored
                // options; n is cleared only after it returns.
                integration.i.getFeedbackOptions().h = previous
                if (previous != null) {
                    previous.run()
                }
                integration.n = null
            }
            18 -> {
                val dialog = this.target as io.sentry.android.core.t1_2
                val activity = this.argument as Activity
                // Showing is skipped when the activity is finishing or destroyed.
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    dialog.show()
                }
            }
            19 -> {
                val integration = this.target as AnrProfilingIntegration
                val manager = this.argument as io.sentry.android.core.anr.d_2?
                if (manager != null) {
                    try {
                        manager.close()
                    } catch (e: IOException) {
                        integration.q.j(io.sentry.o5_2.WARNING, "Failed to close AnrProfileManager")
                    }
                }
            }
            20 -> {
                val file = this.target as File
                val capture: io.sentry.android.replay.capture.c_2 = this.argument as io.sentry.android.replay.capture.h_2
                io.sentry.util.b_2.e(file)
                capture.m(-1)
            }
            21 -> {
                val task = this.target as ReplayFinalizeTask
                val options = this.argument as io.sentry.t6_2
                try {
                    // Any Throwable from the task is logged at ERROR instead of being propagated,
                    // so the thread running this action keeps going.
                    task.run()
                } catch (e: Throwable) {
                    options.getLogger().e(io.sentry.o5_2.ERROR, "Failed to execute task ReplayIntegration.finalize_previous_replay", e)
                }
            }
            22 -> {
                val task = this.target as Runnable
                val executor = this.argument as io.sentry.android.replay.util.f_2
                try {
                    task.run()
                } catch (e: Throwable) {
                    // The task name is appended only when the task is a g_2; for any other task
                    // nothing is appended to the message.
                    executor.e.getLogger().e(
                        io.sentry.o5_2.ERROR,
                        "Failed to execute task " + (if (task is io.sentry.android.replay.util.g_2) task.c else ""),
                        e
                    )
                }
            }
            23 -> {
                (this.target as io.sentry.cache.f_2).d(this.argument as io.sentry.protocol.w_2, "replay.json")
            }
            else -> androidx.core.app.i0_2.c(this.target as SparseArrayOwner, this.argument as LongSparseArray<*>)
        }
    }

    /**
     * Takes the message first, then the violation, and stores them as argument and target, which
     * is the order kind 10 reads.
     */
    constructor(message: String, violation: Violation) : this(violation, message, 10)
}
