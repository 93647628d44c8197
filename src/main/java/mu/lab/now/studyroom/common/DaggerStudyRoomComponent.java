/*
 * Wires a shared HTTP client into the study-room API, the API into the repository, and the
 * repository, together with an application context, into the member injectors of the two
 * presenters. Construction only goes through Builder.build, which fills in default modules and
 * hands itself to the private constructor. The constructor runs initialize exactly once. The
 * inject methods only delegate to injectors prepared there, so every provider and injector is in
 * place before any presenter can be injected.
 */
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

public final class DaggerStudyRoomComponent implements StudyRoomComponent {
  private Provider<Context> contextProvider;
  private Provider<OkHttpClient> okHttpClientProvider;
  private MembersInjector<StudyRoomApi> studyRoomApiMembersInjector;
  private Provider<StudyRoomApi> studyRoomApiProvider;
  private MembersInjector<StudyRoomRepository> studyRoomRepositoryMembersInjector;
  private Provider<StudyRoomRepository> studyRoomRepositoryProvider;
  private MembersInjector<ClassRoomPresenter> classRoomPresenterMembersInjector;
  private MembersInjector<LibraryStatusPresenter> libraryStatusPresenterMembersInjector;

  private DaggerStudyRoomComponent(Builder builder) {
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
    // Only the HTTP client provider is wrapped in ScopedProvider, so one client instance is reused
    // by every API object this component creates; the other providers on the following lines are
    // unscoped.
    this.okHttpClientProvider = ScopedProvider.create(NetworkModuleDefaultClientFactory.create(builder.networkModule));
    // Each assignment down to the class presenter injector consumes the provider built on the line
    // before it, so moving one above its input would pass a still-null field into the next
    // factory.
    this.studyRoomApiMembersInjector = StudyRoomApiMembersInjector.create(okHttpClientProvider);
    this.studyRoomApiProvider = StudyRoomApiFactory.create(studyRoomApiMembersInjector);
    this.studyRoomRepositoryMembersInjector = StudyRoomRepositoryMembersInjector.create(studyRoomApiProvider);
    this.studyRoomRepositoryProvider = StudyRoomRepositoryFactory.create(studyRoomRepositoryMembersInjector);
    this.classRoomPresenterMembersInjector = ClassRoomPresenterMembersInjector.create(studyRoomRepositoryProvider);
    this.contextProvider = ContextFactory.create(builder.appModule);
    // The library presenter needs both the context and repository providers, so it is wired last.
    this.libraryStatusPresenterMembersInjector = LibraryStatusPresenterMembersInjector.create(contextProvider, studyRoomRepositoryProvider);
  }

  @Override
  public void inject(ClassRoomPresenter presenter) {
    classRoomPresenterMembersInjector.injectMembers(presenter);
  }

  @Override
  public void inject(LibraryStatusPresenter presenter) {
    libraryStatusPresenterMembersInjector.injectMembers(presenter);
  }

  public static final class Builder {
    private NetworkModule networkModule;
    private AppModule appModule;

    private Builder() {
    }

    public StudyRoomComponent build() {
      // This builder has no setters, so both checks always succeed and the component always runs
      // with a fresh NetworkModule and AppModule.
      if (networkModule == null) {
        this.networkModule = new NetworkModule();
      }
      if (appModule == null) {
        this.appModule = new AppModule();
      }
      return new DaggerStudyRoomComponent(this);
    }
  }
}
