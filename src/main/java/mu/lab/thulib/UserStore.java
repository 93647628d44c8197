/*
 * Keeps the user's credentials in shared preferences as Gson JSON, encrypted with a password-based
 * cipher salted by the device's Android ID, and exposes them as a value and an Rx observable. The
 * constructor binds the "USER" preference to UserAdapter, then migrates once when "VERSION" is
 * absent: it decrypts the two old Base64 keys, stores them as a User, clears them and writes
 * version 1. readUser and writeUser share the static cachedUser, so once a complete user is read
 * or written, later reads skip decryption.
 */
package mu.lab.thulib;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Base64;

import com.f2prateek.rx.preferences.Preference;
import com.f2prateek.rx.preferences.RxSharedPreferences;
import com.google.gson.Gson;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.PBEParameterSpec;
import javax.inject.Inject;
import javax.inject.Named;

import mu.lab.log.Logger;
import mu.lab.thulib.auth.User;

import rx.Observable;

public class UserStore {
    public static final String TAG = UserStore.class.getCanonicalName();
    /**
     * Key-derivation password; encrypt and decrypt must use the same characters or stored values
     * stop decrypting.
     */
    private static final char[] ENCRYPT_KEY = "ENCRYPT_PASSWORD_PLACEHOLDER".toCharArray();
    /**
     * Static, so it is shared by every UserStore instance in the process.
     */
    private static User cachedUser = null;
    final Gson gson = new Gson();
    RxSharedPreferences preferences;
    Context context;
    private Preference<User> userPreference;

    @Inject
    public UserStore(@Named("TsinghuaNow") RxSharedPreferences preferences, Context context) {
        this.preferences = preferences;
        this.context = context;

        userPreference = preferences.getObject("USER", null, new UserAdapter());

        // Migrate credentials stored in the old format to the encrypted user preference
        Preference<Integer> version = preferences.getInteger("VERSION", null);
        // The migration runs only while VERSION has never been written; setting it to 1 at the end
        // stops it from running again.
        if (version.get() == null) {
            Preference<String> uidBase64 = preferences.getString("uidBASE64");
            Preference<String> passwordBase64 = preferences.getString("passwordBASE64");

            // When an old key is absent, decrypt returns null, so a fresh install passes null for
            // both User arguments.
            User user = new User(decrypt(uidBase64.get()), decrypt(passwordBase64.get()));
            userPreference.set(user);
            // The old keys are cleared only after the new value is set; if decrypt throws, they
            // stay and VERSION stays unset.
            uidBase64.set(null);
            passwordBase64.set(null);
            version.set(1);
        }
    }

    String encrypt(String in) {
        try {
            // A null input encrypts zero bytes, so decrypting the result gives "" rather than
            // null.
            byte[] dataToSend = in != null ? in.getBytes("utf-8") : new byte[0];
            String androidId = Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            // The Android ID is the salt, so a value decrypts only on a device reporting the same
            // ID.
            byte[] salt = androidId.getBytes("utf-8");
            // The iteration count and salt must match decrypt's exactly.
            int count = 10;

            SecretKeyFactory skf = SecretKeyFactory
                    .getInstance("PBEWithMD5AndDES");
            PBEKeySpec pbeKeySpec = new PBEKeySpec(ENCRYPT_KEY, salt, count);
            SecretKey key = skf.generateSecret(pbeKeySpec);

            Cipher pbeCipher = Cipher.getInstance("PBEWithMD5AndDES");
            PBEParameterSpec paramSpec = new PBEParameterSpec(salt, count);
            pbeCipher.init(Cipher.ENCRYPT_MODE, key, paramSpec);

            byte[] encryptedData = pbeCipher.doFinal(dataToSend);
            // NO_WRAP gives a single-line string; decrypt's Base64.DEFAULT reads it back.
            return new String(Base64.encode(encryptedData, Base64.NO_WRAP), "utf-8");
        } catch (Exception e) {
            Logger.debug(TAG, "cannot encrypt the value");
            // Every failure is logged and rethrown unchecked, with the original exception as its
            // cause.
            throw new RuntimeException(e);
        }
    }

    String decrypt(String in) {
        // A missing preference arrives as null and is returned as null without any crypto.
        if (in == null) return null;
        try {
            byte[] salt;
            byte[] encryptedData;
            encryptedData = Base64.decode(in, Base64.DEFAULT);
            String androidId = Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            salt = androidId.getBytes("utf-8");
            int count = 10;
            SecretKeyFactory skf = SecretKeyFactory.getInstance("PBEWithMD5AndDES");
            PBEKeySpec pbeKeySpec = new PBEKeySpec(ENCRYPT_KEY, salt, count);
            SecretKey key = skf.generateSecret(pbeKeySpec);

            Cipher pbeCipher = Cipher.getInstance("PBEWithMD5AndDES");
            PBEParameterSpec paramSpec = new PBEParameterSpec(salt, count);
            pbeCipher.init(Cipher.DECRYPT_MODE, key, paramSpec);
            byte[] decryptedData = pbeCipher.doFinal(encryptedData);

            return new String(decryptedData, "utf-8");
        } catch (Exception e) {
            Logger.debug(TAG, "cannot decrypt the value");
            throw new RuntimeException(e);
        }
    }

    @Nullable
    public User getUser() {
        // Goes through UserAdapter.readUser, so it returns the cached user when there is one.
        return userPreference.get();
    }

    public Observable<User> getUserObservable() {
        return userPreference.asObservable();
    }

    public void setUser(@NonNull User user) {
        userPreference.set(user);
    }

    /**
     * Adapter that the preference library calls for the "USER" key. Its reads and writes are
     * synchronized on the adapter, so the cache check and the cache update cannot interleave for
     * one store.
     */
    class UserAdapter implements Preference.Adapter {

        @Override
        public Object get(@NonNull String key, @NonNull SharedPreferences preferences) {
            return readUser(key, preferences);
        }

        @Override
        public void set(@NonNull String key, @NonNull Object value, @NonNull SharedPreferences.Editor editor) {
            writeUser(key, (User) value, editor);
        }

        synchronized public User readUser(@NonNull String key, @NonNull SharedPreferences preferences) {
            if (cachedUser != null) {
                return cachedUser;
            }

            String json = decrypt(preferences.getString(key, null));
            User user = gson.fromJson(json, User.class);
            // A user missing either field is reported as no user and is not cached, so the next
            // read decrypts again.
            if (user.username != null && user.password != null) {
                cachedUser = user;
            } else {
                user = null;
            }
            return user;
        }

        synchronized public void writeUser(@NonNull String key, @NonNull User user, @NonNull SharedPreferences.Editor editor) {
            // Cached before the write so later reads skip decryption; like readUser, a user lacking
            // username or password is not cached, so it reads back as no user.
            cachedUser = user.username != null && user.password != null ? user : null;
            editor.putString(key, encrypt(gson.toJson(user)));
        }
    }
}
