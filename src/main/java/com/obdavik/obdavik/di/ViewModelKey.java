/*
 * Declares a map key annotation for methods, retained at runtime, whose value is a ViewModel
 * subclass, so that multibound map entries can be keyed by the ViewModel class itself.
 */
package com.obdavik.obdavik.di;

import android.arch.lifecycle.ViewModel;

import dagger.MapKey;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 如果某些类在编译期是未知的，Map 的 Key 也就不能是基本类型。
 * 所以我们可以用自定义注解的方式，即 @MapKey，来将对象的类型作为 Map 的 Key
 */

@Documented
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
@MapKey
@interface ViewModelKey {
    Class<? extends ViewModel> value();
}
