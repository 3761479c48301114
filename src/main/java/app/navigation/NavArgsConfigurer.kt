/*
 * Supplies small navigation configuration callbacks, chosen by an integer variant. Some variants
 * set a flag on an l5.d1_2 or l5.r0_2 builder, most configure an l5.i_2 argument builder, and
 * variants 9 to 12 choose the transitions for moves between stream and player routes. Each call
 * casts its argument to the type its variant expects, so passing the wrong builder throws
 * ClassCastException. Every variant except 9 to 12 changes its argument and returns Unit.
 */
package app.navigation

import app.design.tokens.DesignTokenRegistry

/**
 * The variant is fixed for each instance, and any value other than 0 to 28 falls into the else
 * branch.
 */
class NavArgsConfigurer(private val variant: Int) : Function1<Any?, Any> {

    override fun invoke(o: Any?): Any {
        when (variant) {
            0 -> {
                val popUpToBuilder = o as l5.d1_2
                // Variants 0, 2, 3, 5, 6 and 7 all set a on l5.d1_2. Variant 4 sets b instead, and
                // variant 1 works on an l5.r0_2.
                popUpToBuilder.a = true
                return Unit
            }

            1 -> {
                val navOptionsBuilder = o as l5.r0_2
                navOptionsBuilder.b = true
                return Unit
            }

            2 -> {
                val popUpToBuilder = o as l5.d1_2
                popUpToBuilder.a = true
                return Unit
            }

            3 -> {
                val popUpToBuilder = o as l5.d1_2
                popUpToBuilder.a = true
                return Unit
            }

            4 -> {
                val popUpToBuilder = o as l5.d1_2
                popUpToBuilder.b = true
                return Unit
            }

            5 -> {
                val popUpToBuilder = o as l5.d1_2
                popUpToBuilder.a = true
                return Unit
            }

            6 -> {
                val popUpToBuilder = o as l5.d1_2
                popUpToBuilder.a = true
                return Unit
            }

            7 -> {
                val popUpToBuilder = o as l5.d1_2
                popUpToBuilder.a = true
                return Unit
            }

            8 -> {
                val argumentBuilder = o as l5.i_2
                // Variants 8, 13 to 18, 24, 25 and 28 share this sequence, which ends by passing
                // null to a. Variants 19 and 21 to 23 pass "false" instead, and variants 20, 26,
                // 27 and the else branch stop after the call to b.
                argumentBuilder.b(l5.z0_2.j)
                argumentBuilder.a.b = true
                argumentBuilder.a(null)
                return Unit
            }

            9 -> {
                val scope = o as v.s_2
                // A null route on either side becomes "", which matches neither prefix, so that
                // case always takes the animated branch.
                val initialRoute = (scope.c() as l5.m_2).e.o ?: ""
                val targetRoute = (scope.a() as l5.m_2).e.o ?: ""
                val arguments = (scope.a() as l5.m_2).a()
                // toBooleanStrictOrNull accepts only the exact strings "true" and "false", so
                // "TRUE", a missing key or missing arguments all give false.
                val autoPlay = arguments?.getString("autoPlayNav")?.toBooleanStrictOrNull() == true
                // Auto-play from the stream list into the player skips the animation.
                return if (initialRoute.startsWith("stream/") && targetRoute.startsWith("player/") && autoPlay) {
                    v.v0_2.b
                } else {
                    val motion = DesignTokenRegistry.current.motion
                    // Variants 9 and 11 return either v.v0_2.b or v.q0_2.d, while 10 and 12 return
                    // v.w0_2.b or v.q0_2.e. All four build their animated result from the same
                    // w.d_2.n(350, 6, null) call.
                    v.q0_2.d(w.d_2.n(350, 6, null), 2)
                }
            }

            10 -> {
                val scope = o as v.s_2
                val initialRoute = (scope.c() as l5.m_2).e.o ?: ""
                val targetRoute = (scope.a() as l5.m_2).e.o ?: ""
                // Variants 9 and 10 read autoPlayNav from the arguments of the targetRoute entry,
                // so the flag on the player destination being opened decides the result.
                val arguments = (scope.a() as l5.m_2).a()
                val autoPlay = arguments?.getString("autoPlayNav")?.toBooleanStrictOrNull() == true
                return if (initialRoute.startsWith("stream/") && targetRoute.startsWith("player/") && autoPlay) {
                    v.w0_2.b
                } else {
                    val motion = DesignTokenRegistry.current.motion
                    v.q0_2.e(w.d_2.n(350, 6, null), 2)
                }
            }

            11 -> {
                val scope = o as v.s_2
                val initialRoute = (scope.c() as l5.m_2).e.o ?: ""
                val targetRoute = (scope.a() as l5.m_2).e.o ?: ""
                // Here the arguments come from the initialRoute entry, so the flag that opened the
                // player also governs leaving it. For example, going from player/x to stream/y
                // with autoPlayNav=true on the player entry returns v.v0_2.b.
                val arguments = (scope.c() as l5.m_2).a()
                val autoPlay = arguments?.getString("autoPlayNav")?.toBooleanStrictOrNull() == true
                // Returning from an auto-played player to the stream list skips the animation.
                return if (initialRoute.startsWith("player/") && targetRoute.startsWith("stream/") && autoPlay) {
                    v.v0_2.b
                } else {
                    val motion = DesignTokenRegistry.current.motion
                    v.q0_2.d(w.d_2.n(350, 6, null), 2)
                }
            }

            12 -> {
                val scope = o as v.s_2
                val initialRoute = (scope.c() as l5.m_2).e.o ?: ""
                val targetRoute = (scope.a() as l5.m_2).e.o ?: ""
                val arguments = (scope.c() as l5.m_2).a()
                val autoPlay = arguments?.getString("autoPlayNav")?.toBooleanStrictOrNull() == true
                return if (initialRoute.startsWith("player/") && targetRoute.startsWith("stream/") && autoPlay) {
                    v.w0_2.b
                } else {
                    val motion = DesignTokenRegistry.current.motion
                    v.q0_2.e(w.d_2.n(350, 6, null), 2)
                }
            }

            13 -> {
                val argumentBuilder = o as l5.i_2
                argumentBuilder.b(l5.z0_2.j)
                argumentBuilder.a.b = true
                argumentBuilder.a(null)
                return Unit
            }

            14 -> {
                val argumentBuilder = o as l5.i_2
                argumentBuilder.b(l5.z0_2.j)
                argumentBuilder.a.b = true
                argumentBuilder.a(null)
                return Unit
            }

            15 -> {
                val argumentBuilder = o as l5.i_2
                argumentBuilder.b(l5.z0_2.j)
                argumentBuilder.a.b = true
                argumentBuilder.a(null)
                return Unit
            }

            16 -> {
                val argumentBuilder = o as l5.i_2
                argumentBuilder.b(l5.z0_2.j)
                argumentBuilder.a.b = true
                argumentBuilder.a(null)
                return Unit
            }

            17 -> {
                val argumentBuilder = o as l5.i_2
                argumentBuilder.b(l5.z0_2.j)
                argumentBuilder.a.b = true
                argumentBuilder.a(null)
                return Unit
            }

            18 -> {
                val argumentBuilder = o as l5.i_2
                argumentBuilder.b(l5.z0_2.j)
                argumentBuilder.a.b = true
                argumentBuilder.a(null)
                return Unit
            }

            19 -> {
                val argumentBuilder = o as l5.i_2
                argumentBuilder.b(l5.z0_2.j)
                argumentBuilder.a.b = true
                argumentBuilder.a("false")
                return Unit
            }

            20 -> {
                // Only b is called here, so a.b and the value passed to a keep whatever the
                // builder already held.
                val argumentBuilder = o as l5.i_2
                argumentBuilder.b(l5.z0_2.j)
                return Unit
            }

            21 -> {
                val argumentBuilder = o as l5.i_2
                argumentBuilder.b(l5.z0_2.j)
                argumentBuilder.a.b = true
                argumentBuilder.a("false")
                return Unit
            }

            22 -> {
                val argumentBuilder = o as l5.i_2
                argumentBuilder.b(l5.z0_2.j)
                argumentBuilder.a.b = true
                argumentBuilder.a("false")
                return Unit
            }

            23 -> {
                val argumentBuilder = o as l5.i_2
                argumentBuilder.b(l5.z0_2.j)
                argumentBuilder.a.b = true
                argumentBuilder.a("false")
                return Unit
            }

            24 -> {
                val argumentBuilder = o as l5.i_2
                argumentBuilder.b(l5.z0_2.j)
                argumentBuilder.a.b = true
                argumentBuilder.a(null)
                return Unit
            }

            25 -> {
                val argumentBuilder = o as l5.i_2
                argumentBuilder.b(l5.z0_2.j)
                argumentBuilder.a.b = true
                argumentBuilder.a(null)
                return Unit
            }

            26 -> {
                val argumentBuilder = o as l5.i_2
                argumentBuilder.b(l5.z0_2.j)
                return Unit
            }

            27 -> {
                val argumentBuilder = o as l5.i_2
                argumentBuilder.b(l5.z0_2.j)
                return Unit
            }

            28 -> {
                val argumentBuilder = o as l5.i_2
                argumentBuilder.b(l5.z0_2.j)
                argumentBuilder.a.b = true
                argumentBuilder.a(null)
                return Unit
            }

            else -> {
                // Any variant outside 0 to 28 lands here and does the same as variants 20, 26 and
                // 27.
                val argumentBuilder = o as l5.i_2
                argumentBuilder.b(l5.z0_2.j)
                return Unit
            }
        }
    }
}
