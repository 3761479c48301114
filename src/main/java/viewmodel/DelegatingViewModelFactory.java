/*
 * Routes ViewModel creation by class: classes contained in the key collection go to a
 * HiltViewModelFactory built over a ServiceBinder, all others to the wrapped fallback factory. The
 * static from method derives the keys and binder from an activity's entry point, and
 * creationCallbackKey is the extras key that HiltViewModelFactory reads for a creation callback.
 */
package viewmodel;

import androidx.lifecycle.a1;
import androidx.lifecycle.ViewModel;

import app.sidebar.ReflectionConfig;
import app.ui4.AppUtils;
import binding.ServiceBinder;
import c.j_2;

public final class DelegatingViewModelFactory implements a1 {
    public static final io.sentry.util.h_2 creationCallbackKey = new io.sentry.util.h_2();
    public final ac.b_2 assistedFactories;
    public final a1 fallbackFactory;
    public final HiltViewModelFactory hiltFactory;

    public DelegatingViewModelFactory(ac.b_2 keys, a1 delegate, ServiceBinder viewModelComponentBuilder) {
        this.assistedFactories = keys;
        this.fallbackFactory = delegate;
        this.hiltFactory = new HiltViewModelFactory(viewModelComponentBuilder, 0);
    }

    /**
     * The activity's component must implement DiscoverOption and also be a ReflectionConfig, or
     * the cast fails; its scope and parent seed the binder.
     */
    public static DelegatingViewModelFactory from(j_2 activity, a1 delegate) {
        DiscoverOption activityEntryPoint = (DiscoverOption) AppUtils.castComponent(DiscoverOption.class, activity);
        ReflectionConfig reflectionEntryPoint = (ReflectionConfig) activityEntryPoint;
        return new DelegatingViewModelFactory(reflectionEntryPoint.a(), delegate, new ServiceBinder(reflectionEntryPoint.scope, reflectionEntryPoint.parent));
    }

    @Override
    public final ViewModel create(Class cls) {
        if (this.assistedFactories.containsKey(cls)) {
            this.hiltFactory.create(cls);
            throw null;
        }
        return this.fallbackFactory.create(cls);
    }

    @Override
    public final ViewModel create(Class cls, g5.c_2 extras) {
        // Only this overload forwards the extras, which the Hilt path needs for its creation
        // callback and component.
        if (this.assistedFactories.containsKey(cls)) {
            return this.hiltFactory.create(cls, extras);
        }
        return this.fallbackFactory.create(cls, extras);
    }
}
