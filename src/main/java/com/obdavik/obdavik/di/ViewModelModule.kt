/*
 * Fills a multibound map from ViewModel class to provider, and exposes AppViewModelFactory as the
 * ViewModelProvider.Factory that screens ask for.
 */
package com.obdavik.obdavik.di

import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider
import com.obdavik.obdavik.ui.AppViewModelFactory
import com.obdavik.obdavik.ui.user.UserViewModel
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap

@Module
abstract class ViewModelModule {
    @Binds
    @IntoMap
    @ViewModelKey(UserViewModel::class)
    abstract fun bindUserViewModel(userViewModel: UserViewModel): ViewModel

    // AppViewModelFactory serves as the ViewModelProvider.Factory implementation
    @Binds
    abstract fun bindViewModelFactory(factory: AppViewModelFactory): ViewModelProvider.Factory
}
