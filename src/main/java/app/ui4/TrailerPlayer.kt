/*
 * Composes a trailer video from primaryUrl or fallbackUrl. It first packs per-argument change
 * flags into dirty and dirty2, then fills in defaults and keeps one ExoPlayer shared through a
 * TrailerPlayerPool. That player is handed to a chain of effect objects covering settings,
 * loading, crop, letterbox zoom, play state, start position, progress and lifecycle binding. Every
 * remembered value follows one pattern: R() is read, and when it equals empty or a key flag is
 * set, a new object is built and passed to o0. The video surface is composed only when a player
 * exists. At the end a ComposableCallForwarder holding the final arguments is attached to the
 * scope returned by u().
 */
@file:JvmName("TrailerPlayer")

package app.ui4

import app.player.PlayerFlagEffect
import app.player.ProgressReportEffect
import android.content.Context
import android.util.Log
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import androidx.media3.exoplayer.DefaultLoadControl
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.media3.exoplayer.upstream.DefaultAllocator
import androidx.media3.exoplayer.upstream.DefaultBandwidthMeter
import app.playback.TrailerPlayerPool
import app.playback.TrailerPlayerPoolLocals
import app.search.PlayerLifecycleBinding

fun TrailerContent(
    primaryUrl: String?,
    fallbackUrl: String?,
    isComplete: Boolean,
    isPlaying: Boolean,
    onEnded: Function0<*>,
    onStart: Function0<*>?,
    muted: Boolean,
    seekKey: Int,
    startPositionMs: Long,
    onProgress: Function2<*, *, *>?,
    overlay: Function3<*, *, *, *>?,
    cropToFill: Boolean,
    scale: Float,
    letterboxZoom: Boolean,
    modifier: w1.q_2?,
    enterTransition: v.v0_2?,
    exitTransition: v.w0_2?,
    composer: g1.n_2?,
    changed: Int,
    changed1: Int,
    defaultMask: Int
) {
    // Sentinel that each R() result is compared with; a match sends the code down the
    // build-and-store branch.
    val empty = g1.m_2.a
    val composerImpl = composer as g1.k0_2
    composerImpl.f0(-922759835)
    // Mutable copies so that defaulted arguments can be replaced; the forwarder at the end
    // receives the replaced values.
    var isPlaying = isPlaying
    var onStart = onStart
    var muted = muted
    var seekKey = seekKey
    var startPositionMs = startPositionMs
    var scale = scale
    var letterboxZoom = letterboxZoom

    // Change flags of the first parameter group.
    var dirty = if ((changed and 6) == 0) {
        (if (composerImpl.f(primaryUrl)) 4 else 2) or changed
    } else {
        // Each argument owns a 3-bit slot above bit 0: primaryUrl bits 1-3, fallbackUrl 4-6,
        // isComplete 7-9, and so on. A slot whose lower two bits are zero in changed is filled
        // from the composer check, with the higher bit when it returns true and the lower
        // otherwise, e.g. f(primaryUrl) true gives 4, false gives 2.
        changed
    }
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composerImpl.f(fallbackUrl)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composerImpl.g(isComplete)) 256 else 128)
    }
    val isPlayingDefault = defaultMask and 8
    // A set bit in defaultMask means the argument was left out; both bits of its slot are set
    // (0xc00 here) and the default value is assigned later.
    if (isPlayingDefault != 0) {
        dirty = dirty or 0xc00
    } else if ((changed and 0xc00) == 0) {
        dirty = dirty or (if (composerImpl.g(isPlaying)) 2048 else 1024)
    }
    if ((changed and 0x6000) == 0) {
        dirty = dirty or (if (composerImpl.h(onEnded)) 16384 else 8192)
    }
    val onStartDefault = defaultMask and 0x20
    if (onStartDefault != 0) {
        dirty = dirty or 0x30000
    } else if ((changed and 0x30000) == 0) {
        dirty = dirty or (if (composerImpl.h(onStart)) 131072 else 65536)
    }
    val mutedDefault = defaultMask and 0x40
    if (mutedDefault != 0) {
        dirty = dirty or 0x180000
    } else if ((changed and 0x180000) == 0) {
        dirty = dirty or (if (composerImpl.g(muted)) 1048576 else 524288)
    }
    val seekKeyDefault = defaultMask and 0x80
    if (seekKeyDefault != 0) {
        dirty = dirty or 0xc00000
    } else if ((changed and 0xc00000) == 0) {
        dirty = dirty or (if (composerImpl.d(seekKey)) 8388608 else 4194304)
    }
    val startPositionDefault = defaultMask and 0x100
    if (startPositionDefault != 0) {
        dirty = dirty or 0x6000000
    } else if ((changed and 0x6000000) == 0) {
        dirty = dirty or (if (composerImpl.e(startPositionMs)) 67108864 else 33554432)
    }
    val onProgressDefault = defaultMask and 0x200
    if (onProgressDefault != 0) {
        dirty = dirty or 0x30000000
    } else if ((changed and 0x30000000) == 0) {
        dirty = dirty or (if (composerImpl.h(onProgress)) 536870912 else 268435456)
    }

    // Change flags of the second parameter group.
    val overlayDefault = defaultMask and 0x400
    // The second group restarts the slot scheme in dirty1 at bit 1, beginning with overlay; a
    // defaulted overlay gets 6.
    var dirty1 = if (overlayDefault != 0) {
        changed1 or 6
    } else if ((changed1 and 6) == 0) {
        changed1 or (if (composerImpl.h(overlay)) 4 else 2)
    } else {
        changed1
    }
    val cropDefault = defaultMask and 0x800
    if (cropDefault != 0) {
        dirty1 = dirty1 or 0x30
    } else if ((changed1 and 0x30) == 0) {
        dirty1 = dirty1 or (if (composerImpl.g(cropToFill)) 32 else 16)
    }
    val scaleDefault = defaultMask and 0x1000
    if (scaleDefault != 0) {
        dirty1 = dirty1 or 0x180
    } else if ((changed1 and 0x180) == 0) {
        dirty1 = dirty1 or (if (composerImpl.c(scale)) 256 else 128)
    }
    val zoomDefault = defaultMask and 0x2000
    if (zoomDefault != 0) {
        dirty1 = dirty1 or 0xc00
    } else if ((changed1 and 0xc00) == 0) {
        dirty1 = dirty1 or (if (composerImpl.g(letterboxZoom)) 2048 else 1024)
    }
    val dirty2 = (if ((changed1 and 0x6000) == 0) {
        // The condition is inverted in form, but f(modifier) true still yields 16384 and false
        // 8192. 0xdb0000 is always ORed in, so the three slots above modifier always match the
        // expected pattern in the skip test.
        dirty1 or (if (!composerImpl.f(modifier)) 8192 else 16384)
    } else {
        dirty1
    }) or 0xdb0000

    val exitOut: v.w0_2?
    val cropOut: Boolean
    val onProgressOut: Function2<*, *, *>?
    val overlayOut: Function3<*, *, *, *>?
    val enterOut: v.v0_2?
    if (composerImpl.U(dirty and 1, (dirty and 0x12492493) != 306783378 || (0x492493 and dirty2) != 4793490)) {
        // Defaults are applied only on this path: isPlaying and muted become false, seekKey 0,
        // startPositionMs 0, scale 1.0f, and letterboxZoom and cropEnabled false.
        if (isPlayingDefault != 0) {
            isPlaying = false
        }
        if (onStartDefault != 0) {
            // Default lambdas are built only when R() yields empty, so later passes take the
            // object from R() instead of creating a new one.
            var rememberedOnStart = composerImpl.R()
            if (rememberedOnStart === empty) {
                rememberedOnStart = m0.s_2(4)
                composerImpl.o0(rememberedOnStart)
            }
            onStart = rememberedOnStart as Function0<*>
        }
        if (mutedDefault != 0) {
            muted = false
        }
        seekKey = if (seekKeyDefault != 0) 0 else seekKey
        startPositionMs = if (startPositionDefault != 0) 0L else startPositionMs
        if (onProgressDefault != 0) {
            var rememberedOnProgress = composerImpl.R()
            if (rememberedOnProgress === empty) {
                rememberedOnProgress = h3.c0_2(16)
                composerImpl.o0(rememberedOnProgress)
            }
            onProgressOut = rememberedOnProgress as Function2<*, *, *>
        } else {
            onProgressOut = onProgress
        }
        if (overlayDefault != 0) {
            var rememberedOverlay = composerImpl.R()
            if (rememberedOverlay === empty) {
                rememberedOverlay = DefaultSlotLambda(9)
                composerImpl.o0(rememberedOverlay)
            }
            overlayOut = rememberedOverlay as Function3<*, *, *, *>
        } else {
            overlayOut = overlay
        }
        val cropEnabled = if (cropDefault != 0) false else cropToFill
        if (scaleDefault != 0) {
            scale = 1.0f
        }
        if (zoomDefault != 0) {
            letterboxZoom = false
        }
        // These fixed transitions, with 800 and 500 as their first arguments, replace
        // enterTransition and exitTransition whenever this branch runs; the given ones are passed
        // on only by the else branch.
        enterOut = v.q0_2.d(w.d_2.n(800, 6, null), 2)
        exitOut = v.q0_2.e(w.d_2.n(500, 6, null), 2)

        // Lifecycle owner: the context itself when it is one, else the local owner.
        val context = composerImpl.j(AndroidCompositionLocals_androidKt.b) as Context?
        var localOwner = composerImpl.j(e5.g_2.a) as androidx.lifecycle.w_2?
        val contextChanged = composerImpl.f(context)
        var rememberedOwner = composerImpl.R()
        // The owner is chosen again only when f(context) is true or R() yields empty; otherwise
        // the stored owner is kept even if the local value differs.
        if (contextChanged || rememberedOwner === empty) {
            val contextOwner = context as? androidx.lifecycle.w_2
            if (contextOwner != null) {
                localOwner = contextOwner
            }
            composerImpl.o0(localOwner)
            rememberedOwner = localOwner
        }
        val owner = rememberedOwner as androidx.lifecycle.w_2?

        val visibleState = g1.h_2.G(isComplete, composerImpl)
        // urlDirty is primaryUrl's slot; 4 is written when f(primaryUrl) returns true, and that
        // value resets the first-frame flag, the zoom state, the player lookup and the load effect
        // below.
        val urlDirty = dirty and 0xe
        // The isComplete slot is shifted down to the first slot's position; it only feeds the
        // flags of the v.z_2.e call.
        val visibleDirty = (dirty shr 6) and 0xe
        val primaryUrlState = g1.h_2.G(primaryUrl, composerImpl)
        val fallbackUrlState = g1.h_2.G(fallbackUrl, composerImpl)
        val onEndedState = g1.h_2.G(onEnded, composerImpl)
        val onStartState = g1.h_2.G(onStart, composerImpl)
        val onProgressState = g1.h_2.G(onProgressOut, composerImpl)
        val overlayState = g1.h_2.G(overlayOut, composerImpl)
        // Scale takes effect only with cropping: with cropEnabled, 0.8 becomes 1.0 and 1.3 stays
        // 1.3; without it the value is always 1.0.
        val effectiveScale = if (cropEnabled) scale.coerceAtLeast(1.0f) else 1.0f

        var rememberedFirstFrame = composerImpl.R()
        if (urlDirty == 4 || rememberedFirstFrame === empty) {
            rememberedFirstFrame = g1.h_2.s(false)
            composerImpl.o0(rememberedFirstFrame)
        }
        val firstFrameRendered = rememberedFirstFrame as g1.i1_2<*>
        // The target is 1.0 only when isComplete is true and the first-frame flag holds true; a
        // new primaryUrl resets the flag to false, which sends the target back to 0.0.
        val firstFrameAlpha = w.e_2.b(
            if (isComplete && (firstFrameRendered.value as Boolean)) 1.0f else 0.0f,
            w.d_2.n(300, 6, null),
            "trailerFirstFrameAlpha",
            null,
            composerImpl,
            3120,
            20
        )
        // videoSizeState starts at null and, unlike the first-frame and zoom states, is not reset
        // when primaryUrl changes.
        var rememberedVideoSize = composerImpl.R()
        if (rememberedVideoSize === empty) {
            rememberedVideoSize = g1.h_2.s(null)
            composerImpl.o0(rememberedVideoSize)
        }
        val videoSizeState = rememberedVideoSize as g1.i1_2<*>
        var rememberedZoom = composerImpl.R()
        if (urlDirty == 4 || rememberedZoom === empty) {
            rememberedZoom = g1.o1_2(1.0f)
            composerImpl.o0(rememberedZoom)
        }
        val zoomState = rememberedZoom as g1.o1_2
        // With letterboxZoom off the target stays 1.0 and zoomState is not read.
        val letterboxZoomAnimation = w.e_2.b(
            if (letterboxZoom) zoomState.h() else 1.0f,
            w.d_2.n(400, 6, null),
            "trailerLetterboxZoom",
            null,
            composerImpl,
            3120,
            20
        )

        composerImpl.d0(-2008863572)
        val pool = composerImpl.j(TrailerPlayerPoolLocals.a) as TrailerPlayerPool?
        composerImpl.p(false)

        // Shared trailer player from the pool, created on first use.
        val playerKeyChanged = (urlDirty == 4) or composerImpl.f(pool)
        var rememberedPlayer = composerImpl.R()
        if (playerKeyChanged || rememberedPlayer === empty) {
            // No player is used when primaryUrl is null, there is no pool, or pool.e reads true;
            // null is then stored and the surface below is not composed.
            if (primaryUrl != null && pool != null && !pool.e.get()) {
                // When pool.d is set, pool.a() runs before pool.c is read.
                if (pool.d.get()) {
                    pool.a()
                }
                rememberedPlayer = pool.c
                // pool.c is held by the pool, so a player created here is reused by any later call
                // that finds it set.
                if (rememberedPlayer == null) {
                    val forceNativeAllocation = pool.f
                    Log.d(
                        "TrailerPlayerPool",
                        "Creating shared trailer ExoPlayer instance with forceNativeAllocation = $forceNativeAllocation"
                    )
                    // In order: 30 s minimum buffer, 120 s maximum, 5 s before playback starts and
                    // 10 s after a rebuffer.
                    val builder = DefaultLoadControl.Builder()
                        .setBufferDurationsMs(30000, 120000, 5000, 10000)
                    if (forceNativeAllocation) {
                        // trimOnReset true, 64 KiB segments and no preallocated segments.
                        builder.setAllocator(DefaultAllocator(true, 65536, 0))
                    }
                    val control = builder.build()
                    val selector = DefaultTrackSelector(pool.a)
                    // setMaxVideoSizeSd is cleared straight away and the cap is set to
                    // Int.MAX_VALUE in both axes, so no size limit remains, and the highest
                    // supported bitrate is forced.
                    selector.setParameters(
                        selector.buildUponParameters().setMaxVideoSizeSd()
                            .clearVideoSizeConstraints().setForceHighestSupportedBitrate(true)
                            .setMaxVideoSize(Int.MAX_VALUE, Int.MAX_VALUE)
                    )
                    val newPlayer = ExoPlayer.Builder(pool.a).setLoadControl(control)
                        .setTrackSelector(selector)
                        .setBandwidthMeter(
                            DefaultBandwidthMeter.Builder(pool.a)
                                .setInitialBitrateEstimate(50000000L).build()
                        )
                        .setVideoChangeFrameRateStrategy(0)
                        .build()
                    // Repeat mode 0 is Player.REPEAT_MODE_OFF, so playback stops at the end.
                    newPlayer.setRepeatMode(0)
                    pool.c = newPlayer
                    rememberedPlayer = newPlayer
                }
            } else {
                rememberedPlayer = null
            }
            composerImpl.o0(rememberedPlayer)
        }
        val player = rememberedPlayer as ExoPlayer?

        val mutedDirty = 0x380000 and dirty
        // cropDirty is cropToFill's slot in dirty2; 32 is written when g(cropToFill) returns true,
        // while a defaulted crop gives 0x30 and does not match.
        val cropDirty = dirty2 and 0x70
        val settingsChanged = (mutedDirty == 1048576) or composerImpl.h(player) or (cropDirty == 32)
        var rememberedSettings = composerImpl.R()
        if (settingsChanged || rememberedSettings === empty) {
            rememberedSettings = PlayerSettingEffect(player, muted, cropEnabled, null, 0)
            composerImpl.o0(rememberedSettings)
        }
        g1.e0_2.e(player, muted, cropEnabled, rememberedSettings as Function2<*, *, *>, composerImpl)

        // loadKeys lists isComplete, both URLs, muted and player; a fallbackUrl change enters
        // loadChanged only through (dirty and 0x70) == 32.
        val loadKeys = arrayOf<Any?>(isComplete, primaryUrl, fallbackUrl, muted, player)
        val playerOrMutedChanged = composerImpl.h(player) or (mutedDirty == 1048576)
        val visibleDirtyBits = dirty and 0x380
        val loadChanged = (urlDirty == 4) or (playerOrMutedChanged or (visibleDirtyBits == 256)) or
            composerImpl.f(firstFrameRendered) or ((dirty and 0x70) == 32)
        var rememberedLoad = composerImpl.R()
        if (loadChanged || rememberedLoad === empty) {
            rememberedLoad = TrailerLoadEffect(
                player, muted, isComplete, primaryUrl, fallbackUrl, firstFrameRendered, null
            )
            composerImpl.o0(rememberedLoad)
        }
        g1.e0_2.g(loadKeys, rememberedLoad as Function2<*, *, *>, composerImpl)

        val cropChanged = composerImpl.h(player) or (cropDirty == 32)
        var rememberedCrop = composerImpl.R()
        if (cropChanged || rememberedCrop === empty) {
            rememberedCrop = PlayerFlagEffect(player, cropEnabled, null, 2)
            composerImpl.o0(rememberedCrop)
        }
        g1.e0_2.f(player, cropEnabled, rememberedCrop as Function2<*, *, *>, composerImpl)

        val firstFrameValue = firstFrameRendered.value as Boolean
        // 2048 in the 0x1c00 slot of dirty2 is the true result of g(letterboxZoom); a new
        // zoomState or first-frame state object, or player, also rebuilds the effect.
        val zoomChanged = composerImpl.f(zoomState) or ((dirty2 and 0x1c00) == 2048) or
            composerImpl.f(firstFrameRendered) or composerImpl.h(player)
        var rememberedZoomEffect = composerImpl.R()
        if (zoomChanged || rememberedZoomEffect === empty) {
            rememberedZoomEffect = LetterboxZoomEffect(
                letterboxZoom, player, videoSizeState, zoomState, firstFrameRendered, null
            )
            composerImpl.o0(rememberedZoomEffect)
        }
        // dirty2 shifted down nine bits is only used to build the flags of the v.z_2.e call.
        val shiftedDirty = dirty2 shr 9
        g1.e0_2.e(letterboxZoom, firstFrameValue, player, rememberedZoomEffect as Function2<*, *, *>, composerImpl)

        // Rebuilt on player, isComplete reading 256 in its slot, or isPlaying reading 2048 in its
        // slot.
        val playingChanged = composerImpl.h(player) or (visibleDirtyBits == 256) or ((dirty and 0x1c00) == 2048)
        var rememberedPlaying = composerImpl.R()
        if (playingChanged || rememberedPlaying === empty) {
            rememberedPlaying = PlayerSettingEffect(player, isComplete, isPlaying, null, 1)
            composerImpl.o0(rememberedPlaying)
        }
        g1.e0_2.f(isPlaying, player, rememberedPlaying as Function2<*, *, *>, composerImpl)

        // 8388608 and 67108864 are the true results for seekKey and startPositionMs, so a new
        // seekKey rebuilds the effect even when startPositionMs is the same.
        val seekChanged = ((dirty and 0x1c00000) == 8388608) or composerImpl.h(player) or
            ((dirty and 0xe000000) == 67108864)
        var rememberedSeek = composerImpl.R()
        if (seekChanged || rememberedSeek === empty) {
            rememberedSeek = StartPositionEffect(player, seekKey, startPositionMs, null)
            composerImpl.o0(rememberedSeek)
        }
        g1.e0_2.e(seekKey, startPositionMs, player, rememberedSeek as Function2<*, *, *>, composerImpl)

        // The effect receives onProgressState, the object G built from onProgressOut, not the
        // lambda itself.
        val progressChanged = composerImpl.h(player) or (visibleDirtyBits == 256) or composerImpl.f(onProgressState)
        var rememberedProgress = composerImpl.R()
        if (progressChanged || rememberedProgress === empty) {
            rememberedProgress = ProgressReportEffect(player, isComplete, onProgressState, null)
            composerImpl.o0(rememberedProgress)
        }
        g1.e0_2.f(player, isComplete, rememberedProgress as Function2<*, *, *>, composerImpl)

        // Nine inputs feed this check; the callbacks, isComplete and the URLs come in as the
        // objects returned by G, not as raw values.
        val lifecycleChanged = composerImpl.h(player) or composerImpl.f(visibleState) or
            composerImpl.f(onEndedState) or composerImpl.f(firstFrameRendered) or
            composerImpl.f(onStartState) or composerImpl.f(primaryUrlState) or
            composerImpl.f(fallbackUrlState) or composerImpl.h(owner) or composerImpl.h(pool)
        var rememberedLifecycle = composerImpl.R()
        if (lifecycleChanged || rememberedLifecycle === empty) {
            rememberedLifecycle = PlayerLifecycleBinding(
                player, owner, visibleState, onEndedState, firstFrameRendered,
                onStartState, primaryUrlState, fallbackUrlState, pool
            )
            composerImpl.o0(rememberedLifecycle)
        }
        // This is the only step that takes a one-argument effect, keyed on owner and player.
        g1.e0_2.a(owner, player, rememberedLifecycle as Function1<*, *>, composerImpl)

        cropOut = cropEnabled
        // Both branches call d0 with their own key and then p(false); only the player branch
        // composes content between them.
        if (player != null) {
            composerImpl.d0(-2138276836)
            // isComplete is the first argument, with enterOut and exitOut; the content captures
            // modifier, both animated values, effectiveScale, player, overlayState, cropEnabled
            // and videoSizeState.
            v.z_2.e(
                isComplete,
                null,
                enterOut,
                exitOut,
                null,
                q1.x_2.d(
                    646244114,
                    TrailerSurfaceContent(
                        modifier, firstFrameAlpha, effectiveScale, letterboxZoomAnimation,
                        player, overlayState, cropEnabled, videoSizeState
                    ),
                    composerImpl
                ),
                composerImpl,
                (shiftedDirty and 0x1c00) or (visibleDirty or 0x30000 or (shiftedDirty and 0x380)),
                18
            )
            composerImpl.p(false)
        } else {
            composerImpl.d0(-2136307747)
            composerImpl.p(false)
        }
    } else {
        // On this path the given arguments are passed on unchanged, so defaults stay unapplied and
        // the fixed transitions are not built.
        composerImpl.X()
        onProgressOut = onProgress
        overlayOut = overlay
        cropOut = cropToFill
        enterOut = enterTransition
        exitOut = exitTransition
    }
    // When u() returns a scope, its d receives the final values, with any replaced defaults, plus
    // the original changed, changed1 and defaultMask.
    val scope = composerImpl.u()
    if (scope != null) {
        scope.d = ComposableCallForwarder(
            primaryUrl, fallbackUrl, isComplete, isPlaying, onEnded, onStart, muted, seekKey,
            startPositionMs, onProgressOut, overlayOut, cropOut, scale, letterboxZoom, modifier,
            enterOut, exitOut, changed, changed1, defaultMask
        )
    }
}
