/*
 * Registers Dagger Android injectors so that MainActivity, WebPageActivity and SplashActivity can
 * get injected members from the app component.
 */
package com.obdavik.obdavik.di

import com.obdavik.obdavik.MainActivity
import com.obdavik.obdavik.SplashActivity
import com.obdavik.obdavik.WebPageActivity
import dagger.Module
import dagger.android.ContributesAndroidInjector

@Module
abstract class ActivityBuilder {
    @ContributesAndroidInjector
    abstract fun bindMainActivity(): MainActivity

    @ContributesAndroidInjector
    abstract fun bindWebPageActivity(): WebPageActivity

    @ContributesAndroidInjector
    abstract fun bindSplashActivity(): SplashActivity
}
