/*
 * Declares no members of its own. It gathers the application, feature, job, receiver, service,
 * player, settings and entry-point interfaces into one abstract type, so one concrete subclass has
 * to implement all of them.
 */
package app.sidebar;

import app.features.FeatureEntryPoint;
import app.features.FeatureInjector;
import app.jobs.JobInjector;
import app.ui3.PlayerHost;
import app.player.PlayerInjector;
import app.receivers.ReceiverInjector;
import app.services.ServiceInjector;
import app.ui.ScopedSetting;
import app.ui.SettingsEvent;

import com.sysalin.tv.core.sync.androidtv.TvChannelRefreshJobService;

public abstract class BaseComponentHost implements ApplicationInjector, TvChannelRefreshJobService.ServiceEntryPoint, FeatureInjector,
        FeatureEntryPoint, JobInjector, ReceiverInjector, ServiceInjector, PlayerInjector, PlayerHost, ScopedSetting, SettingsEvent,
        xb.c_2, zb.a_2 {
}
