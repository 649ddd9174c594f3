/*
 * Registers how SplashActivity gets injected. bindAndroidInjectorFactory puts the subcomponent's
 * Builder into the multibound map of injector factories, keyed by SplashActivity, where
 * dagger.android looks it up when the activity asks for injection. The Builder serves as that
 * factory, so each injection builds a fresh subcomponent for that one activity instance.
 */
package com.obdavik.obdavik.di;

import android.app.Activity;

import com.obdavik.obdavik.SplashActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

/**
 * The subcomponent that ActivityBuilder.bindSplashActivity contributes, kept by hand as Dagger would
 * generate it. DaggerAppComponent implements it.
 */
@Module(subcomponents = ActivityBuilder_BindSplashActivity.SplashActivitySubcomponent.class)
public abstract class ActivityBuilder_BindSplashActivity {

    private ActivityBuilder_BindSplashActivity() {}

    @Binds
    @IntoMap
    @ActivityKey(SplashActivity.class)
    abstract AndroidInjector.Factory<? extends Activity>
    bindAndroidInjectorFactory(SplashActivitySubcomponent.Builder builder);

    @Subcomponent
    public interface SplashActivitySubcomponent extends AndroidInjector<SplashActivity> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<SplashActivity> {
        }
    }
}
