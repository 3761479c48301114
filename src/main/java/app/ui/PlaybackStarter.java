/*
 * Acts as a Kotlin zero-argument function that, when invoked, passes one fixed value picked by
 * kind to the stored one-argument callback and returns Unit. Kinds 0-3 and 7-9 send
 * PlaybackSettingType constants and 4-6 send newly built TimeoutConfig objects. Kinds 10-14 send
 * IntegrationSource constants, 15-17 SupportersTab constants and 18-20 SourceKey constants. Kinds
 * 21 and 22 send the integers -1 and 1, kinds 23, 24 and 28 send null, and kinds 26 and 27 send
 * AvatarKind constants. Kind 25 alone hands the callback to another function instead of calling
 * it. Every kind outside 0-28 sends the MOVIE media type. No field changes after construction, so
 * one instance can be invoked any number of times.
 */
package app.ui;

import app.library.SourceKey;
import app.player.TimeoutConfig;
import app.ui4.AvatarKind;

import com.sysalin.tv.domain.model.TmdbCollectionMediaType;

import io.ktor.http.parsing.ParserDslStandIn;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class PlaybackStarter implements Function0 {
    /**
     * Chooses the branch of invoke and is never checked, so a value outside 0-28, negative ones
     * included, silently takes the default branch.
     */
    public final int kind;
    /**
     * Declared as a raw Function1, so the compiler does not check the argument type. Whoever
     * builds an instance must pair the kind with a callback that accepts what that kind sends, for
     * example an Integer for kinds 21 and 22 or a SourceKey for 18-20.
     */
    public final Function1 callback;

    public PlaybackStarter(int kind, Function1 callback) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                // In this branch and every other except 25, the callback's own return value is
                // discarded and Unit.INSTANCE is returned.
                this.callback.invoke(PlaybackSettingType.SUBTITLE_BACKGROUND_COLOR);
                return Unit.INSTANCE;
            }
            case 1: {
                this.callback.invoke(PlaybackSettingType.SUBTITLE_LANGUAGE);
                return Unit.INSTANCE;
            }
            case 2: {
                this.callback.invoke(PlaybackSettingType.SUBTITLE_OUTLINE_COLOR);
                return Unit.INSTANCE;
            }
            case 3: {
                Function1 shape = this.callback;
                PlaybackSettingType unit = PlaybackSettingType.LIBASS_RENDER_TYPE;
                shape.invoke(unit);
                return Unit.INSTANCE;
            }
            case 4: {
                Function1 settings = this.callback;
                // A new TimeoutConfig is built on each invocation. Its first argument is 2, its
                // second is 7, 8 or 9 for kinds 4, 5 and 6, and its third is null. Repeated calls
                // therefore hand over distinct objects, not one shared instance.
                TimeoutConfig challengeNotNow = new TimeoutConfig(2, 7, null);
                settings.invoke(challengeNotNow);
                return Unit.INSTANCE;
            }
            case 5: {
                Function1 settings = this.callback;
                TimeoutConfig challengeNotNow = new TimeoutConfig(2, 8, null);
                settings.invoke(challengeNotNow);
                return Unit.INSTANCE;
            }
            case 6: {
                Function1 settings = this.callback;
                TimeoutConfig challengeNotNow = new TimeoutConfig(2, 9, null);
                settings.invoke(challengeNotNow);
                return Unit.INSTANCE;
            }
            case 7: {
                Function1 settings = this.callback;
                // Kinds 7-9 carry on the PlaybackSettingType group that kinds 0-3 began, after the
                // three TimeoutConfig kinds.
                PlaybackSettingType unit = PlaybackSettingType.DV7_HANDLING_MODE;
                settings.invoke(unit);
                return Unit.INSTANCE;
            }
            case 8: {
                Function1 settings = this.callback;
                PlaybackSettingType unit = PlaybackSettingType.FRAME_RATE_MATCHING;
                settings.invoke(unit);
                return Unit.INSTANCE;
            }
            case 9: {
                Function1 settings = this.callback;
                PlaybackSettingType unit = PlaybackSettingType.MPV_HARDWARE_DECODE_MODE;
                settings.invoke(unit);
                return Unit.INSTANCE;
            }
            case 10: {
                Function1 target = this.callback;
                IntegrationSource unit = IntegrationSource.Hub;
                target.invoke(unit);
                return Unit.INSTANCE;
            }
            case 11: {
                Function1 oiUnsafe = this.callback;
                IntegrationSource unit2 = IntegrationSource.AnimeSkip;
                oiUnsafe.invoke(unit2);
                return Unit.INSTANCE;
            }
            case 12: {
                Function1 marks = this.callback;
                IntegrationSource unit = IntegrationSource.Debrid;
                marks.invoke(unit);
                return Unit.INSTANCE;
            }
            case 13: {
                Function1 settings = this.callback;
                IntegrationSource unit = IntegrationSource.PrivaVia;
                settings.invoke(unit);
                return Unit.INSTANCE;
            }
            case 14: {
                Function1 settings = this.callback;
                IntegrationSource unit = IntegrationSource.Tmdb;
                settings.invoke(unit);
                return Unit.INSTANCE;
            }
            case 15: {
                Function1 settings = this.callback;
                SupportersTab unit = SupportersTab.Supporters;
                settings.invoke(unit);
                return Unit.INSTANCE;
            }
            case 16: {
                Function1 settings = this.callback;
                SupportersTab unit2 = SupportersTab.Sponsors;
                settings.invoke(unit2);
                return Unit.INSTANCE;
            }
            case 17: {
                Function1 oiUnsafe = this.callback;
                SupportersTab unit2 = SupportersTab.Contributors;
                oiUnsafe.invoke(unit2);
                return Unit.INSTANCE;
            }
            case 18: {
                Function1 settings = this.callback;
                SourceKey unit = SourceKey.TRAKT;
                settings.invoke(unit);
                return Unit.INSTANCE;
            }
            case 19: {
                Function1 settings = this.callback;
                SourceKey unit2 = SourceKey.IXRIVO;
                settings.invoke(unit2);
                return Unit.INSTANCE;
            }
            case 20: {
                Function1 blurRadius = this.callback;
                SourceKey unit2 = SourceKey.PRIVAVIA;
                blurRadius.invoke(unit2);
                return Unit.INSTANCE;
            }
            case 21: {
                // Kinds 21 and 22 box -1 and 1 with Integer.valueOf, so the callback receives an
                // Integer object, and the sign is the only difference between the two kinds.
                int step = -1;
                Function1 labelType = this.callback;
                Function1 pcds = labelType;
                Integer rowIndex = Integer.valueOf(step);
                pcds.invoke(rowIndex);
                return Unit.INSTANCE;
            }
            case 22: {
                int step = 1;
                Function1 let = this.callback;
                Function1 pcds11 = let;
                Integer expanded = Integer.valueOf(step);
                pcds11.invoke(expanded);
                return Unit.INSTANCE;
            }
            case 23: {
                Function1 target = this.callback;
                // The Boolean type of this local does not reach the callback. Kinds 23, 24 and 28
                // all pass the same null, so a callback shared between them cannot tell them
                // apart.
                Boolean rowIndex = null;
                target.invoke(rowIndex);
                return Unit.INSTANCE;
            }
            case 24: {
                Function1 trakt = this.callback;
                Boolean e = null;
                trakt.invoke(e);
                return Unit.INSTANCE;
            }
            case 25: {
                Function1 e2 = this.callback;
                // Unlike every other branch, the callback is not invoked here. It is passed to the
                // imported helper a, and that result is returned as it is, so invoke for kind 25
                // may return something other than Unit.
                return ParserDslStandIn.a(e2);
            }
            case 26: {
                Function1 label = this.callback;
                AvatarKind avatar = AvatarKind.Avatar;
                label.invoke(avatar);
                return Unit.INSTANCE;
            }
            case 27: {
                Function1 label11 = this.callback;
                AvatarKind bg = AvatarKind.Background;
                label11.invoke(bg);
                return Unit.INSTANCE;
            }
            case 28: {
                Function1 target = this.callback;
                target.invoke(null);
                return Unit.INSTANCE;
            }
            default: {
                Function1 pink = this.callback;
                // Reached by kind 29 and above and by any negative kind, so a mistyped kind sends
                // MOVIE instead of failing.
                TmdbCollectionMediaType movie = TmdbCollectionMediaType.MOVIE;
                pink.invoke(movie);
                return Unit.INSTANCE;
            }
        }
    }
}
