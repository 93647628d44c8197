/*
 * Immutable account value holding credentials, optional account details and a credential state.
 * The attach and sweep methods return new User copies instead of changing this one, and the state
 * records which copy was produced.
 */
package mu.lab.thulib.auth;

import android.support.annotation.NonNull;

public class User {
    public final String campusNumber;
    public final String username;
    public final String realName;
    public final String category;
    public final String department;
    public final String email;
    public final String password;
    public final CredentialState credentialState;

    /**
     * Every field is null and the state is NOT_CHECKED; Authenticator treats a null username or
     * password as a missing account.
     */
    public User() {
        this.username = null;
        this.password = null;
        this.campusNumber = null;
        this.category = null;
        this.department = null;
        this.email = null;
        this.realName = null;
        this.credentialState = CredentialState.NOT_CHECKED;
    }

    public User(@NonNull String username, @NonNull String password) {
        this(username, password, CredentialState.NOT_CHECKED);
    }

    /**
     * Package-private so only this package can choose the state directly. The account details are
     * always left null.
     */
    User(@NonNull String username, @NonNull String password, CredentialState credentialState) {
        this.username = username;
        this.password = password;
        this.campusNumber = null;
        this.category = null;
        this.department = null;
        this.email = null;
        this.realName = null;
        this.credentialState = credentialState;
    }

    /**
     * Always produces the HAS_INFO state, whatever state the source user had.
     */
    User(String campusNumber, @NonNull String username, String realName, String category, String department, String email, @NonNull String password) {
        this.campusNumber = campusNumber;
        this.username = username;
        this.realName = realName;
        this.category = category;
        this.department = department;
        this.email = email;
        this.password = password;
        this.credentialState = CredentialState.HAS_INFO;
    }

    /**
     * True for WRONG_CREDENTIAL as well as HAS_INFO, so a rejected user also counts as checked.
     */
    public boolean hasBeenChecked() {
        return credentialState != CredentialState.NOT_CHECKED;
    }

    public boolean possibleRight() {
        return credentialState != CredentialState.WRONG_CREDENTIAL;
    }

    /**
     * A null category, as on a user without details, gives NA.
     */
    public Type getType() {
        return Type.fromStr(category);
    }

    /**
     * Keeps this user's password, takes every other field from the arguments, and sets the state
     * to HAS_INFO.
     */
    public User attachAccountInfo(String campusNumber, @NonNull String username, String realName, String category,
                                  String department, String email) {
        return new User(campusNumber, username, realName, category, department, email, password);
    }

    /**
     * Keeps only username and password; any account details are dropped.
     */
    public User attachWrongMark() {
        return new User(username, password, CredentialState.WRONG_CREDENTIAL);
    }

    /**
     * Replaces the password with "" while keeping the state and, for HAS_INFO, all the details.
     * The default branch is reached by no current state.
     */
    public User sweepPassword() {
        switch (credentialState) {
            case NOT_CHECKED:
                return new User(this.username, "", CredentialState.NOT_CHECKED);
            case WRONG_CREDENTIAL:
                return new User(this.username, "", CredentialState.WRONG_CREDENTIAL);
            case HAS_INFO:
                return new User(this.campusNumber, this.username, this.realName, this.category, this.department,
                        this.email, "");
            default:
                return new User(this.username, "", CredentialState.NOT_CHECKED);
        }
    }

    public enum Type {
        Undergraduate(1), Master(2), Doctor(3), Teacher(16), Unknown(256), NA(-1);
        int id;

        Type(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }

        /**
         * A null code gives NA. Three listed codes map to Teacher, one code each maps to
         * Undergraduate, Master and Doctor, and any other code gives Unknown.
         */
        public static Type fromStr(final String categoryCode) {
            if (categoryCode == null) {
                return NA;
            } else {
                switch (categoryCode) {
                    case "X0031":
                        return Undergraduate;
                    case "X0021":
                        return Master;
                    case "X0011":
                        return Doctor;
                    case "J0000":
                    case "H0000":
                    case "J0054":
                        return Teacher;
                    default:
                        return Unknown;
                }
            }
        }
    }

    /**
     * Compares only username and password, so two users that differ in state or details are equal;
     * hashCode uses the same two fields.
     */
    @SuppressWarnings("SimplifiableIfStatement")
    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        final User user = (User) o;

        if (username != null ? !username.equals(user.username) : user.username != null) return false;
        //noinspection RedundantIfStatement
        if (password != null ? !password.equals(user.password) : user.password != null) return false;

        return true;
    }

    @Override
    public int hashCode() {
        int result = username != null ? username.hashCode() : 0;
        result = 31 * result + (password != null ? password.hashCode() : 0);
        return result;
    }

    public enum CredentialState {
        NOT_CHECKED, WRONG_CREDENTIAL, HAS_INFO
    }
}
