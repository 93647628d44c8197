/*
 * Builds the JSON that CampusServer answers with from its shipped data file, lets a test change
 * it, and starts the server with it. signIn then stores an account in the running app's user
 * store, so the screens fetch as that user. Tests load data before they open a screen that
 * fetches.
 */
package mu.lab;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.json.JSONException;
import org.json.JSONObject;

import mu.lab.now.NowApplication;
import mu.lab.thulib.auth.User;
import standin.CampusServer;

/** The stand-in server for a test: started once per JVM, loaded with the shipped data or a test's own. */
public class Servers {

    /** The shipped data, which a test may change before loading it. */
    public static JSONObject shippedData() {
        try {
            // The file is read as UTF-8 and parsed again on every call, so each caller gets its
            // own object to change.
            return new JSONObject(new String(Files.readAllBytes(Paths.get(CampusServer.SHIPPED_DATA)), StandardCharsets.UTF_8));
        } catch (IOException | JSONException e) {
            // A failure to read or parse becomes an unchecked exception, so tests need not declare
            // it.
            throw new IllegalStateException(e);
        }
    }

    public static void load(JSONObject data) {
        CampusServer.start(data.toString());
    }

    public static void loadShippedData() {
        load(shippedData());
    }

    /** Stores one of the data's accounts as the app's user, as the credential dialog does. */
    public static void signIn(String username, String password) {
        // Needs the app to be created already, since it reaches the store through the application
        // instance.
        NowApplication.getInstance().getAppComponent().getUserStore().setUser(new User(username, password));
    }
}
