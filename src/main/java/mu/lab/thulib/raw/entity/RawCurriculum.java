/*
 * Holds one fetched curriculum snapshot: the user, three raw curriculum strings and the fetch
 * time. The constructor stores the result of user.sweepPassword() instead of the given user.
 * equals and hashCode use the user and the three strings but leave out fetchTime, so two fetches
 * of the same content at different times are equal. RawStore relies on this to decide whether a
 * save clears the uploaded flag.
 */
package mu.lab.thulib.raw.entity;

import mu.lab.thulib.auth.User;

/**
 * Raw data of curriculum
 */
public final class RawCurriculum {
    // credential of the user
    public User user;

    // raw data of curriculum
    public String mobile1stCurriculum, raw1stCurriculum, raw2ndCurriculum;

    // when the data was fetched
    public long fetchTime;

    public RawCurriculum(User user, String mobile1stCurriculum, String raw1stCurriculum, String raw2ndCurriculum, long fetchTime) {
        // A null user throws NullPointerException here.
        this.user = user.sweepPassword();
        this.mobile1stCurriculum = mobile1stCurriculum;
        this.raw1stCurriculum = raw1stCurriculum;
        this.raw2ndCurriculum = raw2ndCurriculum;
        this.fetchTime = fetchTime;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        RawCurriculum that = (RawCurriculum) o;

        // Each field comparison treats two nulls as equal and a null against a non-null as
        // different.
        if (user != null ? !user.equals(that.user) : that.user != null) return false;
        if (mobile1stCurriculum != null ? !mobile1stCurriculum.equals(that.mobile1stCurriculum) : that.mobile1stCurriculum != null)
            return false;
        if (raw1stCurriculum != null ? !raw1stCurriculum.equals(that.raw1stCurriculum) : that.raw1stCurriculum != null)
            return false;
        return !(raw2ndCurriculum != null ? !raw2ndCurriculum.equals(that.raw2ndCurriculum) : that.raw2ndCurriculum != null);

    }

    @Override
    public int hashCode() {
        // Uses the usual multiply-by-31 fold over the same four fields that equals compares, so
        // equal snapshots hash alike.
        int result = user != null ? user.hashCode() : 0;
        result = 31 * result + (mobile1stCurriculum != null ? mobile1stCurriculum.hashCode() : 0);
        result = 31 * result + (raw1stCurriculum != null ? raw1stCurriculum.hashCode() : 0);
        result = 31 * result + (raw2ndCurriculum != null ? raw2ndCurriculum.hashCode() : 0);
        return result;
    }
}
