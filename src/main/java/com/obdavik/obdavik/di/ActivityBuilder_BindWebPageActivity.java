/*
 * Registers WebPageActivity in the multibound map from activity classes to AndroidInjector
 * factories, keyed by WebPageActivity.class. It also declares the subcomponent whose Builder acts
 * as that factory. At injection time the builder is seeded with the activity instance and then
 * builds a subcomponent that injects it.
 */
package com.obdavik.obdavik.di;

import android.app.Activity;

import com.obdavik.obdavik.WebPageActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

/**
 * Dagger可以为你创建一个包含WebPageActivity
 * 的child component。然后创建WebPageActivity所需的module和对象（inject）。
 * 你不必再创建component，并且在绑定时告诉Dagger你创建的component是哪一个。
 *
 * 你不能在一个父component中注入子subcomponent中依赖的对象。这是因为父component不知道如何正确地构造对象。
 */
@Module(subcomponents = ActivityBuilder_BindWebPageActivity.WebPageActivitySubcomponent.class)
public abstract class ActivityBuilder_BindWebPageActivity {

    private ActivityBuilder_BindWebPageActivity() {}

    /**
     * The method needs no body because the Builder already extends AndroidInjector.Builder, which
     * is an AndroidInjector.Factory, so the builder is bound as the factory without conversion.
     */
    @Binds
    @IntoMap
    @ActivityKey(WebPageActivity.class)
    // 以WebPageActivity为key，返回下面subcomponent的Builder作为AndroidInjector.Factory
    abstract AndroidInjector.Factory<? extends Activity>
    bindAndroidInjectorFactory(WebPageActivitySubcomponent.Builder builder);


    /**
     * 有了上面的方法之后，我们并没有创建任何对象，@ContributesAndroidInjector的处理器
     * 将会为你创建下面这个interface，也就是subcomponent完整的接口
     */
    @Subcomponent
    public interface WebPageActivitySubcomponent extends AndroidInjector<WebPageActivity> {
        /**
         * 提供了一个AndroidInjector.Factory实现。这个类将通过Dagger map提供
         * 给AndroidInjection.inject()方法
         */
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<WebPageActivity> {
        }
    }
}
