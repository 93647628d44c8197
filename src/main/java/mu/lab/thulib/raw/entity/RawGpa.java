/*
 * Holds one fetched GPA snapshot: the user, as returned by sweepPassword, plus the raw text and
 * fetch time. Unlike RawCurriculum, equals and hashCode include fetchTime, so the same text
 * fetched at different times is unequal.
 */
package mu.lab.thulib.raw.entity;

import mu.lab.thulib.auth.User;

/**
 * Raw data of GPA
 */
public class RawGpa {
    // credential of the user
    public User user;

    // raw data of GPA
    public String raw;

    // when the data was fetched
    public long fetchTime;

    public RawGpa(User user, String raw, long fetchTime) {
        // A null user throws NullPointerException here.
        this.user = user.sweepPassword();
        this.raw = raw;
        this.fetchTime = fetchTime;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        RawGpa rawGpa = (RawGpa) o;

        if (fetchTime != rawGpa.fetchTime) return false;
        if (user != null ? !user.equals(rawGpa.user) : rawGpa.user != null) return false;
        return !(raw != null ? !raw.equals(rawGpa.raw) : rawGpa.raw != null);

    }

    @Override
    public int hashCode() {
        int result = user != null ? user.hashCode() : 0;
        result = 31 * result + (raw != null ? raw.hashCode() : 0);
        // Folds the 64-bit fetchTime into an int by XORing its high and low halves.
        result = 31 * result + (int) (fetchTime ^ (fetchTime >>> 32));
        return result;
    }
}
