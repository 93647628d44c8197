/*
 * Fills CourseService's three injected fields from providers in one call, which runs right after
 * construction from CourseServiceFactory.newInstance. Every injection calls each provider's get()
 * once, so the instance holds whatever object each provider returns at that moment. The two client
 * providers have the same type, so only their positions in the constructor keep the default and
 * read-timeout clients apart.
 */
package mu.lab.thulib.course;

import dagger.MembersInjector;

import javax.inject.Provider;

import mu.lab.thulib.auth.Authenticator;

import okhttp3.OkHttpClient;

public final class CourseServiceMembersInjector implements MembersInjector<CourseService> {
  private final Provider<OkHttpClient> defaultClientProvider;

  private final Provider<OkHttpClient> readTimeoutClientProvider;

  private final Provider<Authenticator> authenticatorProvider;

  public CourseServiceMembersInjector(
      Provider<OkHttpClient> defaultClientProvider, 
      Provider<OkHttpClient> readTimeoutClientProvider, 
      Provider<Authenticator> authenticatorProvider) {  
    // These asserts apply only when assertions are on; a null provider otherwise fails in
    // injectMembers.
    assert defaultClientProvider != null;
    this.defaultClientProvider = defaultClientProvider;
    assert readTimeoutClientProvider != null;
    this.readTimeoutClientProvider = readTimeoutClientProvider;
    assert authenticatorProvider != null;
    this.authenticatorProvider = authenticatorProvider;
  }

  public static MembersInjector<CourseService> create(
      Provider<OkHttpClient> defaultClientProvider, 
      Provider<OkHttpClient> readTimeoutClientProvider, 
      Provider<Authenticator> authenticatorProvider) {  
    return new CourseServiceMembersInjector(
        defaultClientProvider, readTimeoutClientProvider, authenticatorProvider);
  }

  @Override
  public void injectMembers(CourseService instance) {  
    // Rejects null right away with a clear message, before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The fields are set in declaration order, and each provider's get() runs here rather than at
    // construction.
    instance.defaultClient = defaultClientProvider.get();
    instance.readTimeoutClient = readTimeoutClientProvider.get();
    instance.authenticator = authenticatorProvider.get();
  }
}
