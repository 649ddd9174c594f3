/*
 * Implements AppComponent. The Builder takes the Application and an optional AppModule, and the
 * constructor wires every provider in initialize. inject(WealthApp) hands the app a
 * DispatchingAndroidInjector built from a map of three activity classes to subcomponent builder
 * providers. When an activity is injected through that injector, its builder is seeded with the
 * activity and builds a subcomponent, which sets the activity's repository from the shared
 * repositoryProvider. Application-level objects are wrapped in DoubleCheck, so each is created
 * once per component and reused by every activity.
 */
package com.obdavik.obdavik.di;

import android.app.Activity;
import android.app.Application;

import com.obdavik.obdavik.MainActivity;
import com.obdavik.obdavik.MainActivity_MembersInjector;
import com.obdavik.obdavik.SplashActivity;
import com.obdavik.obdavik.SplashActivity_MembersInjector;
import com.obdavik.obdavik.WealthApp;
import com.obdavik.obdavik.WealthApp_MembersInjector;
import com.obdavik.obdavik.WebPageActivity;
import com.obdavik.obdavik.WebPageActivity_MembersInjector;
import com.obdavik.obdavik.repo.PreferenceManager;
import com.obdavik.obdavik.repo.Repository;
import com.obdavik.obdavik.repo.Repository_Factory;
import com.obdavik.obdavik.repo.local.WealthDB;
import com.obdavik.obdavik.repo.remote.ApiService;
import com.obdavik.obdavik.utils.AppExecutors;
import com.obdavik.obdavik.utils.AppExecutors_Factory;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerAppComponent implements AppComponent {
  // One provider per activity type. Each get returns a new, unseeded builder, so every activity
  // injection starts from fresh builder state.
  private Provider<ActivityBuilder_BindMainActivity.MainActivitySubcomponent.Builder>
      mainActivitySubcomponentBuilderProvider;

  private Provider<ActivityBuilder_BindWebPageActivity.WebPageActivitySubcomponent.Builder>
      webPageActivitySubcomponentBuilderProvider;

  private Provider<ActivityBuilder_BindSplashActivity.SplashActivitySubcomponent.Builder>
      splashActivitySubcomponentBuilderProvider;

  private Provider<ApiService> provideApiServiceProvider;

  private Provider<Application> applicationProvider;

  private Provider<WealthDB> provideDBProvider;

  private Provider<PreferenceManager> provideSharePreferencesProvider;

  private Provider<AppExecutors> appExecutorsProvider;

  // Repository depends on the executors, API service, database and preferences providers, so
  // initialize must assign those before this one.
  private Provider<Repository> repositoryProvider;

  // The builder is not stored. Its appModule and application are read only while initialize runs.
  private DaggerAppComponent(Builder builder) {
    initialize(builder);
  }

  // Callers must set application before build. appModule falls back to a new AppModule when it is
  // not set.
  public static AppComponent.Builder builder() {
    return new Builder();
  }

  // Builds a fresh map on every call, sized for its three entries. The raw Provider casts let
  // builder providers stand in as providers of AndroidInjector.Factory, which each builder type
  // is. For example, MainActivity.class maps to mainActivitySubcomponentBuilderProvider, whose get
  // yields a new MainActivitySubcomponentBuilder.
  private Map<Class<? extends Activity>, Provider<AndroidInjector.Factory<? extends Activity>>>
      getMapOfClassOfAndProviderOfFactoryOf() {
    return MapBuilder
        .<Class<? extends Activity>, Provider<AndroidInjector.Factory<? extends Activity>>>
            newMapBuilder(3)
        .put(MainActivity.class, (Provider) mainActivitySubcomponentBuilderProvider)
        .put(WebPageActivity.class, (Provider) webPageActivitySubcomponentBuilderProvider)
        .put(SplashActivity.class, (Provider) splashActivitySubcomponentBuilderProvider)
        .build();
  }

  // Creates a new DispatchingAndroidInjector around a new map each time it is called, and it is
  // only called from injectWealthApp.
  private DispatchingAndroidInjector<Activity> getDispatchingAndroidInjectorOfActivity() {
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
        getMapOfClassOfAndProviderOfFactoryOf());
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // These anonymous providers return a new builder per get and are not wrapped in DoubleCheck,
    // since a builder holds the seed of a single activity.
    this.mainActivitySubcomponentBuilderProvider =
        new Provider<ActivityBuilder_BindMainActivity.MainActivitySubcomponent.Builder>() {
          @Override
          public ActivityBuilder_BindMainActivity.MainActivitySubcomponent.Builder get() {
            return new MainActivitySubcomponentBuilder();
          }
        };
    this.webPageActivitySubcomponentBuilderProvider =
        new Provider<ActivityBuilder_BindWebPageActivity.WebPageActivitySubcomponent.Builder>() {
          @Override
          public ActivityBuilder_BindWebPageActivity.WebPageActivitySubcomponent.Builder get() {
            return new WebPageActivitySubcomponentBuilder();
          }
        };
    this.splashActivitySubcomponentBuilderProvider =
        new Provider<ActivityBuilder_BindSplashActivity.SplashActivitySubcomponent.Builder>() {
          @Override
          public ActivityBuilder_BindSplashActivity.SplashActivitySubcomponent.Builder get() {
            return new SplashActivitySubcomponentBuilder();
          }
        };
    // DoubleCheck caches the first result, which makes each wrapped object a single instance for
    // the lifetime of this component.
    this.appExecutorsProvider = DoubleCheck.provider(AppExecutors_Factory.create());
    this.provideApiServiceProvider =
        DoubleCheck.provider(AppModule_ProvideApiServiceFactory.create(builder.appModule));
    // InstanceFactory returns the very Application passed to the builder. The database and
    // preferences providers below read it, so it must be assigned before them.
    this.applicationProvider = InstanceFactory.create(builder.application);
    this.provideDBProvider =
        DoubleCheck.provider(
            AppModule_ProvideDBFactory.create(builder.appModule, applicationProvider));
    this.provideSharePreferencesProvider =
        DoubleCheck.provider(
            AppModule_ProvideSharePreferencesFactory.create(
                builder.appModule, applicationProvider));
    // Assigned last because Repository_Factory receives the four provider fields as they are at
    // this moment, and creating it earlier would pass nulls.
    this.repositoryProvider =
        DoubleCheck.provider(
            Repository_Factory.create(
                appExecutorsProvider,
                provideApiServiceProvider,
                provideDBProvider,
                provideSharePreferencesProvider));
  }

  @Override
  public void inject(WealthApp app) {
    injectWealthApp(app);
  }

  // Sets only the activity injector field. The injector is built here, after initialize has
  // assigned the builder providers that the map refers to.
  private WealthApp injectWealthApp(WealthApp instance) {
    WealthApp_MembersInjector.injectMInjector(
        instance, getDispatchingAndroidInjectorOfActivity());
    return instance;
  }

  // seedInstance must be called before build. A null activity is rejected in seedInstance with
  // NullPointerException, and an unset one in build with IllegalStateException naming the class.
  private final class MainActivitySubcomponentBuilder
      extends ActivityBuilder_BindMainActivity.MainActivitySubcomponent.Builder {
    private MainActivity seedInstance;

    @Override
    public ActivityBuilder_BindMainActivity.MainActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(MainActivity.class.getCanonicalName() + " must be set");
      }
      return new MainActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(MainActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  // Applies the same seed rules as the MainActivity builder, but for WebPageActivity.
  private final class WebPageActivitySubcomponentBuilder
      extends ActivityBuilder_BindWebPageActivity.WebPageActivitySubcomponent.Builder {
    private WebPageActivity seedInstance;

    @Override
    public ActivityBuilder_BindWebPageActivity.WebPageActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(WebPageActivity.class.getCanonicalName() + " must be set");
      }
      return new WebPageActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(WebPageActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  // Applies the same seed rules as the MainActivity builder, but for SplashActivity.
  private final class SplashActivitySubcomponentBuilder
      extends ActivityBuilder_BindSplashActivity.SplashActivitySubcomponent.Builder {
    private SplashActivity seedInstance;

    @Override
    public ActivityBuilder_BindSplashActivity.SplashActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(SplashActivity.class.getCanonicalName() + " must be set");
      }
      return new SplashActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(SplashActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  private final class MainActivitySubcomponentImpl
      implements ActivityBuilder_BindMainActivity.MainActivitySubcomponent {
    /**
     * The builder is accepted but never read, because injection needs nothing from the seed beyond
     * the instance passed to inject.
     */
    private MainActivitySubcomponentImpl(MainActivitySubcomponentBuilder builder) {}

    @Override
    public void inject(MainActivity activity) {
      injectMainActivity(activity);
    }

    private MainActivity injectMainActivity(MainActivity instance) {
      // Every injected MainActivity gets the same Repository because repositoryProvider is wrapped
      // in DoubleCheck. The first get creates it along with its dependencies.
      MainActivity_MembersInjector.injectMRepo(instance, repositoryProvider.get());
      return instance;
    }
  }

  private final class WebPageActivitySubcomponentImpl
      implements ActivityBuilder_BindWebPageActivity.WebPageActivitySubcomponent {
    private WebPageActivitySubcomponentImpl(WebPageActivitySubcomponentBuilder builder) {}

    @Override
    public void inject(WebPageActivity activity) {
      injectWebPageActivity(activity);
    }

    private WebPageActivity injectWebPageActivity(WebPageActivity instance) {
      // Shares the same Repository instance with the other two activity types.
      WebPageActivity_MembersInjector.injectMRepo(instance, repositoryProvider.get());
      return instance;
    }
  }

  private final class SplashActivitySubcomponentImpl
      implements ActivityBuilder_BindSplashActivity.SplashActivitySubcomponent {
    private SplashActivitySubcomponentImpl(SplashActivitySubcomponentBuilder builder) {}

    @Override
    public void inject(SplashActivity activity) {
      injectSplashActivity(activity);
    }

    private SplashActivity injectSplashActivity(SplashActivity instance) {
      // Shares the same Repository instance with the other two activity types.
      SplashActivity_MembersInjector.injectMRepo(instance, repositoryProvider.get());
      return instance;
    }
  }

  // Holds the build inputs: application is required, while appModule is optional and gets a
  // default in build.
  private static final class Builder implements AppComponent.Builder {
    private AppModule appModule;

    private Application application;

    @Override
    public AppComponent build() {
      // A missing AppModule is created with its no-argument constructor, so callers need not
      // supply one.
      if (appModule == null) {
        this.appModule = new AppModule();
      }
      // This check runs before any provider is wired, so a build without an application fails here
      // instead of leaving a half-built component.
      if (application == null) {
        throw new IllegalStateException(Application.class.getCanonicalName() + " must be set");
      }
      return new DaggerAppComponent(this);
    }

    @Override
    public Builder application(Application application) {
      // Null is rejected immediately rather than at build time.
      this.application = Preconditions.checkNotNull(application);
      return this;
    }
  }
}
