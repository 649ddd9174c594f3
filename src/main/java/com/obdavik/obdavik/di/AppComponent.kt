/*
 * Root Dagger graph for the whole app, built from the injection, app and activity modules, with
 * the Application passed in through the builder.
 */
package com.obdavik.obdavik.di

import android.app.Application
import com.obdavik.obdavik.WealthApp
import dagger.BindsInstance
import dagger.Component
import dagger.android.AndroidInjectionModule
import javax.inject.Singleton

@Singleton
@Component(
    modules = [
        AndroidInjectionModule::class,
        AppModule::class,
        ActivityBuilder::class
    ]
)
interface AppComponent {
    /**
     * application() must be called before build(), because the database and preference providers
     * in AppModule need that Application.
     */
    @Component.Builder
    interface Builder {
        @BindsInstance
        fun application(application: Application): Builder

        fun build(): AppComponent
    }

    fun inject(wealthApp: WealthApp)

}
