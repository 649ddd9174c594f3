/*
 * Registers how MainActivity gets injected. bindAndroidInjectorFactory puts the subcomponent's
 * Builder into the multibound map of injector factories, keyed by MainActivity, where
 * dagger.android looks it up when the activity asks for injection. The Builder serves as that
 * factory, so each injection builds a fresh subcomponent for that one activity.
 */
package com.obdavik.obdavik.di;

import android.app.Activity;

import com.obdavik.obdavik.MainActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

/**
 * The subcomponent that ActivityBuilder.bindMainActivity contributes, kept by hand as Dagger would
 * generate it. DaggerAppComponent implements it.
 */
@Module(subcomponents = ActivityBuilder_BindMainActivity.MainActivitySubcomponent.class)
public abstract class ActivityBuilder_BindMainActivity {

    private ActivityBuilder_BindMainActivity() {}

    @Binds
    @IntoMap
    @ActivityKey(MainActivity.class)
    abstract AndroidInjector.Factory<? extends Activity>
    bindAndroidInjectorFactory(MainActivitySubcomponent.Builder builder);

    @Subcomponent
    public interface MainActivitySubcomponent extends AndroidInjector<MainActivity> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<MainActivity> {
        }
    }
}
