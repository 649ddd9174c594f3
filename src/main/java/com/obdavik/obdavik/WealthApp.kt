/*
 * Application entry point that starts the MobSDK and JPush services, builds the Dagger component
 * and injects itself with the activity injector. It then watches activity creation and injects
 * only activities marked InjectableActivity, using the dispatcher this class exposes through
 * HasActivityInjector.
 */
package com.obdavik.obdavik

import android.app.Activity
import android.app.Application
import android.os.Bundle
import cn.jpush.android.api.JPushInterface
import com.obdavik.obdavik.di.DaggerAppComponent
import com.obdavik.obdavik.utils.InjectableActivity
import com.mob.MobSDK
import dagger.android.AndroidInjection
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasActivityInjector
import javax.inject.Inject

class WealthApp : Application(),HasActivityInjector {

    @Inject
    lateinit var mInjector: DispatchingAndroidInjector<Activity>

    override fun activityInjector(): AndroidInjector<Activity> {
        return mInjector
    }

    override fun onCreate() {
        super.onCreate()
        MobSDK.init(this)
        JPushInterface.setDebugMode(true)
        JPushInterface.init(this)
        // Must run before the callbacks are registered and before any activity is created, because
        // activityInjector returns mInjector, which stays unset until this inject.
        DaggerAppComponent.builder().application(this).build().inject(this)
        registerActivityLifecycleCallbacks(object: Application.ActivityLifecycleCallbacks {
            override fun onActivityPaused(activity: Activity?) {
            }

            override fun onActivityResumed(activity: Activity?) {
            }

            override fun onActivityStarted(activity: Activity?) {
            }

            override fun onActivityDestroyed(activity: Activity?) {
            }

            override fun onActivitySaveInstanceState(activity: Activity?, outState: Bundle?) {
            }

            override fun onActivityStopped(activity: Activity?) {
            }

            override fun onActivityCreated(activity: Activity?, savedInstanceState: Bundle?) {
                // This callback runs from inside the activity's super.onCreate, so fields such as
                // SplashActivity's repository are filled before the rest of its onCreate.
                if (activity is InjectableActivity) {
                    AndroidInjection.inject(activity)
                }
            }
        })
    }
}
