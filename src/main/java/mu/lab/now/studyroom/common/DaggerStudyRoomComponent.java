package mu.lab.now.studyroom.common;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

import mu.lab.now.AppModule;
import mu.lab.now.ContextFactory;
import mu.lab.now.studyroom.ClassRoomPresenter;
import mu.lab.now.studyroom.ClassRoomPresenterMembersInjector;
import mu.lab.now.studyroom.LibraryStatusPresenter;
import mu.lab.now.studyroom.LibraryStatusPresenterMembersInjector;
import mu.lab.thulib.NetworkModule;
import mu.lab.thulib.NetworkModuleDefaultClientFactory;
import mu.lab.thulib.status.StudyRoomApi;
import mu.lab.thulib.status.StudyRoomApiFactory;
import mu.lab.thulib.status.StudyRoomApiMembersInjector;
import mu.lab.thulib.status.StudyRoomRepository;
import mu.lab.thulib.status.StudyRoomRepositoryFactory;
import mu.lab.thulib.status.StudyRoomRepositoryMembersInjector;

import okhttp3.OkHttpClient;

/**
 * Wires the study room classes together. Each provider or injector here must be created after the
 * providers it takes.
 */
public final class DaggerStudyRoomComponent implements StudyRoomComponent {
  private Provider<Context> contextProvider;
  private Provider<OkHttpClient> okHttpClientProvider;
  private MembersInjector<StudyRoomApi> thulibServiceInjector;
  private Provider<StudyRoomApi> thulibServiceProvider;
  private MembersInjector<StudyRoomRepository> thulibCacheInjector;
  private Provider<StudyRoomRepository> thulibCacheProvider;
  private MembersInjector<ClassRoomPresenter> activityInjector;
  private MembersInjector<LibraryStatusPresenter> fragmentInjector;

  private DaggerStudyRoomComponent(Builder builder) {
    // This check only runs when JVM assertions are enabled.
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  public static StudyRoomComponent create() {
    return new Builder().build();
  }

  private void initialize(final Builder builder) {
    // ScopedProvider caches the first client, so one OkHttpClient is shared by everything this
    // component builds.
    this.okHttpClientProvider = ScopedProvider.create(NetworkModuleDefaultClientFactory.create(builder.thulibModule));
    this.thulibServiceInjector = StudyRoomApiMembersInjector.create(okHttpClientProvider);
    this.thulibServiceProvider = StudyRoomApiFactory.create(thulibServiceInjector);
    // The repository injector needs the API provider, so the order of these lines cannot be
    // swapped.
    this.thulibCacheInjector = StudyRoomRepositoryMembersInjector.create(thulibServiceProvider);
    this.thulibCacheProvider = StudyRoomRepositoryFactory.create(thulibCacheInjector);
    this.activityInjector = ClassRoomPresenterMembersInjector.create(thulibCacheProvider);
    this.contextProvider = ContextFactory.create(builder.appModule);
    // The library presenter needs both the context and repository providers, so it is wired last.
    this.fragmentInjector = LibraryStatusPresenterMembersInjector.create(contextProvider, thulibCacheProvider);
  }

  @Override
  public void inject(ClassRoomPresenter presenter) {
    activityInjector.injectMembers(presenter);
  }

  @Override
  public void inject(LibraryStatusPresenter presenter) {
    fragmentInjector.injectMembers(presenter);
  }

  public static final class Builder {
    private NetworkModule thulibModule;
    private AppModule appModule;

    private Builder() {
    }

    /**
     * Modules left unset are given default instances, so build() never sees a null module.
     */
    public StudyRoomComponent build() {
      if (thulibModule == null) {
        this.thulibModule = new NetworkModule();
      }
      if (appModule == null) {
        this.appModule = new AppModule();
      }
      return new DaggerStudyRoomComponent(this);
    }
  }
}
