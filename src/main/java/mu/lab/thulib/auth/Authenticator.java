/*
 * Signs the stored user in to the campus identity service over HTTP and loads their account
 * details. fetchTicket posts the stored username and password and returns a ticket. checkUser
 * trades that ticket for colon-separated account fields, and loginZhjw opens a second session with
 * a fresh ticket. All steps read and write the same UserStore, so a wrong password is saved there
 * as a wrong mark and fetched details replace the stored user. authenticate runs the steps in
 * order, and getUserObservable runs it on the RxJava io scheduler.
 */
package mu.lab.thulib.auth;

import android.support.annotation.NonNull;

import java.io.IOException;
import java.util.concurrent.Callable;

import javax.inject.Inject;
import javax.inject.Named;

import mu.lab.log.Logger;
import mu.lab.thulib.UnexpectedResponseError;
import mu.lab.thulib.UserStore;
import mu.lab.thulib.debug.ResponseUtil;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.exceptions.OnErrorThrowable;
import rx.schedulers.Schedulers;

public class Authenticator {
    static final String TAG = Authenticator.class.getCanonicalName();

    /**
     * Injected after construction by AuthenticatorMembersInjector, so both fields are null until
     * injection runs.
     */
    @Inject
    @Named("default")
    OkHttpClient client;

    @Inject
    UserStore credentialStore;

    @Inject
    Authenticator() {
    }

    private HttpUrl buildLoginUrl(String service, String ip) {
        return HttpUrl.parse("https://id.tsinghua.edu.cn/thuser/authapi/login/" + service + "/" +
                ip.replace(".", "_"));
    }

    /**
     * Throws AccountMissingException before any network call when the stored user or either
     * credential is null. execute() blocks the calling thread until the response arrives.
     */
    public String fetchTicket(String service, String ip) throws IOException {
        User u = credentialStore.getUser();
        if (u == null || u.username == null || u.password == null) {
            throw new AccountMissingException();
        }
        HttpUrl url = buildLoginUrl(service, ip);
        FormBody requestBody = new FormBody.Builder()
                .add("username", u.username)
                .add("password", u.password)
                .build();
        Request request = new Request.Builder().url(url).post(requestBody).build();
        String responseBody = client.newCall(request)
                .execute()
                .body()
                .string();
        // Three outcomes depend on status. An auth error saves the user with a wrong mark and then
        // throws CredentialErrorException. OK returns the ticket. Any other status, a body that
        // isn't JSON or a missing field becomes UnexpectedResponseError.
        try {
            JSONObject json = new JSONObject(responseBody);
            String status = json.getString("status");
            if ("RESTLOGIN_ERROR_AUTH".equals(status)) {
                credentialStore.setUser(u.attachWrongMark());
                throw new CredentialErrorException();
            } else if ("RESTLOGIN_OK".equals(status)) {
                return json.getString("ticket");
            } else {
                throw new UnexpectedResponseError("getTicket", responseBody);
            }
        } catch (JSONException e) {
            throw new UnexpectedResponseError("ticket", e);
        }
    }

    /**
     * Uses the same fixed service and ip values that checkUserByTicket passes when it checks the
     * ticket.
     */
    public String getDefaultTicket() throws IOException {
        return fetchTicket("ALL_ZHJW", "0_0_0_0");
    }

    private HttpUrl buildCheckTicketUrl(String application, String ticket, String ip) {
        return HttpUrl.parse("https://id.tsinghua.edu.cn/thuser/authapi/checkticket/" +
                application + "/" + ticket + "/" + ip.replace(".", "_"));
    }

    protected User checkUser(String ticket, String application, String ip) throws IOException {
        HttpUrl url = buildCheckTicketUrl(application, ticket, ip);
        Request request = new Request.Builder().url(url).get().build();
        String responseBody = client.newCall(request)
                .execute()
                .body()
                .string();
        // The body must contain "code=0:" or it is rejected before any field is parsed.
        if (!responseBody.contains("code=0:")) {
            throw new UnexpectedResponseError("checkUser", responseBody);
        }
        String campusNumber = null;
        String username = null;
        String realName = null;
        String category = null;
        String department = null;
        String email = null;
        // Splits the body on ":" and each piece on "=". A piece without "=" aborts the whole
        // check. A value is kept only when the split gives exactly two parts, so "email=" yields
        // "" and so does a value that itself contains "=". Unknown keys, including code, are
        // skipped, and keys that never appear leave their field null.
        for (String item : responseBody.trim().split(":")) {
            if (!item.contains("="))
                throw new UnexpectedResponseError("checkUser with no \"=\"", responseBody);
            String[] splitItem = item.split("=");
            String val = splitItem.length == 2 ? splitItem[1] : "";
            switch (splitItem[0]) {
                case "zjh":
                    campusNumber = val;
                    break;
                case "yhm":
                    username = val;
                    break;
                case "xm":
                    realName = val;
                    break;
                case "yhlb":
                    category = val;
                    break;
                case "dw":
                    department = val;
                    break;
                case "email":
                    email = val;
                    break;
            }
        }

        // The fetched fields are merged into the stored user so its password is kept. The result
        // is in the HAS_INFO state and replaces the stored user.
        User userExist = credentialStore.getUser();
        if (userExist == null)
            throw new AccountMissingException();
        User u = userExist.attachAccountInfo(campusNumber, username, realName, category, department, email);
        credentialStore.setUser(u);

        return u;
    }

    protected User checkUserByTicket(String ticket) throws IOException {
        return checkUser(ticket, "ALL_ZHJW", "0_0_0_0");
    }

    /**
     * Goes to the network only when the stored user is unchecked or force is true; otherwise it
     * returns the stored user as is. A user marked WRONG_CREDENTIAL counts as checked, so without
     * force it is returned with no network call.
     */
    @NonNull
    protected User loadUser(boolean force) throws IOException {
        User userExist = credentialStore.getUser();
        if (userExist == null) throw new AccountMissingException();
        if (!userExist.hasBeenChecked() || force) {
            String ticket;
            try {
                ticket = getDefaultTicket();
            } catch (CredentialErrorException e) {
                credentialStore.setUser(userExist.attachWrongMark());
                throw e;
            }
            userExist = checkUserByTicket(ticket);
        }
        return userExist;
    }

    @NonNull
    public User getUser() throws IOException {
        return loadUser(false);
    }

    private HttpUrl buildZhjwLoginUrl(String ticket) {
        return HttpUrl.parse("http://zhjw.cic.tsinghua.edu.cn/j_acegi_login.do?url=/portal3rd.do&m=tsxx&sjxl=true&ticket=" + ticket);
    }

    /**
     * Fetches a new ticket on every call. ResponseUtil.checkError inspects the body first, and
     * success needs both marker strings in the body. The method returns true or throws, and never
     * returns false.
     */
    protected boolean loginZhjw() throws IOException {
        String ticket = getDefaultTicket();
        HttpUrl url = buildZhjwLoginUrl(ticket);
        Request request = new Request.Builder().url(url).get().build();
        String responseBody = client.newCall(request)
                .execute()
                .body()
                .string();
        ResponseUtil.checkError(responseBody);
        if (responseBody.contains("学年") && responseBody.contains("星期")) {
            Logger.info(TAG, "ZHJW login succeeded.");
        } else {
            throw new UnexpectedResponseError("loginZHJW", responseBody);
        }
        return true;
    }

    /**
     * Always true here, so authenticate always performs the second login. It is protected, so a
     * subclass can override it.
     */
    protected boolean shouldLoginZhjw() {
        return true;
    }

    /**
     * Checks the credentials up front, then loads the user from the store or the network, then
     * runs the second login. Any IOException from these steps propagates and nothing is returned.
     */
    public User authenticate() throws IOException {
        final User userExist = credentialStore.getUser();
        if (userExist == null || userExist.username == null || userExist.password == null) {
            throw new AccountMissingException();
        }
        User user = getUser();
        if (shouldLoginZhjw()) {
            loginZhjw();
        }
        return user;
    }

    /**
     * Nothing runs until subscription. An IOException is logged and wrapped with OnErrorThrowable
     * so it reaches onError, and subscribeOn moves the blocking calls onto the io scheduler.
     */
    public Observable<User> getUserObservable() {
        return Observable.fromCallable(new Callable<User>() {
            @Override
            public User call() {
                return loadUserOrLog();
            }

            public User loadUserOrLog() {
                try {
                    return authenticate();
                } catch (IOException e) {
                    Logger.error(TAG, "getUserWithInfoAndZHJWLoginObservable", e);
                    throw OnErrorThrowable.from(e);
                }
            }
        }).subscribeOn(Schedulers.io());
    }
}
