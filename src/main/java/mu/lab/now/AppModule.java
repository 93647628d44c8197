/*
 * Module that binds Context to the object returned by NowApplication.getInstance().
 */
package mu.lab.now;

import android.content.Context;

import dagger.Module;
import dagger.Provides;

@Module
public class AppModule {

    @Provides
    Context provideContext() {
        return NowApplication.getInstance();
    }

}
