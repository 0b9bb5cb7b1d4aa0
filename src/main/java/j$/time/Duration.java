package j$.time;

import j$.time.temporal.ChronoField;
import j$.time.temporal.ChronoUnit;
import j$.time.temporal.Temporal;
import j$.time.temporal.TemporalAmount;

import java.io.Serializable;
import java.math.BigInteger;
import java.util.regex.Pattern;

public final class Duration
        implements TemporalAmount, Comparable, Serializable {

    /**
     * An instance of {@code Duration} representing zero length.
     */
    public static final Duration c = new Duration(0, 0);

    static {
        BigInteger.valueOf(1000000000L);
        Pattern.compile("([-+]?)P(?:([-+]?[0-9]+)D)?" +
                        "(T(?:([-+]?[0-9]+)H)?(?:([-+]?[0-9]+)M)?(?:([-+]?[0-9]+)(?:[.,]([0-9]{0,9}))?S)?)?", Pattern.CASE_INSENSITIVE);
    }

    /**
     * The number of seconds in the duration.
     */
    private final long a;
    /**
     * The number of nanoseconds in the duration, expressed as a fraction of the
     * number of seconds, from 0 to 999,999,999.
     */
    private final int b;

    /**
     * Compares this duration to the specified {@code Duration}.
     * <p>
     * The comparison is based on the seconds first, then the nanoseconds.
     *
     * @param otherDuration  the other duration to compare to, not null
     * @return the comparator value, negative if less, positive if greater
     */
    @Override
    public int compareTo(Object otherDuration) {
        Duration d = (Duration)otherDuration;
        int cmp = Long.compare(a, d.a);
        if (cmp != 0) {
            return cmp;
        }
        // Both nano parts lie in 0..999,999,999, so this difference always fits in an int and
        // cannot overflow.
        return b - d.b;
    }

    //-----------------------------------------------------------------------
    /**
     * Constructs an instance of {@code Duration} using seconds and nanoseconds.
     *
     * @param seconds  the length of the duration in seconds, positive or negative
     * @param nanos  the nanoseconds within the second, from 0 to 999,999,999
     */
    private Duration(long seconds, int nanos) {
        super();
        this.a = seconds;
        this.b = nanos;
    }


    //-----------------------------------------------------------------------
    /**
     * Obtains a {@code Duration} representing the duration between two temporal objects.
     * <p>
     * The length is first measured in nanoseconds. If that fails, it is measured in
     * seconds and corrected with the difference of the nano-of-second fields, when
     * those can be read.
     *
     * @param startInclusive  the start instant, inclusive, not null
     * @param endExclusive  the end instant, exclusive, not null
     * @return the {@code Duration} between the two instants, not null
     * @throws DateTimeException if the seconds between the temporals cannot be obtained
     * @throws ArithmeticException if the calculation exceeds the capacity of {@code Duration}
     */
    public static Duration between(Temporal startInclusive, Temporal endExclusive) {
        try {
            // The nanosecond count only fits in a long for spans up to about 292 years
            // (Long.MAX_VALUE / 1,000,000,000 seconds). Longer spans, or temporals without
            // nanosecond support, fall through to the seconds-based path below.
            return l(startInclusive.until(endExclusive, ChronoUnit.NANOS));
        } catch (DateTimeException | ArithmeticException ex) {
            long secs = startInclusive.until(endExclusive, ChronoUnit.SECONDS);
            long nanos;
            try {
                nanos = endExclusive.d(ChronoField.NANO_OF_SECOND) - startInclusive.d(ChronoField.NANO_OF_SECOND);
                // When the whole-second count and the nano-of-second difference have opposite
                // signs, the seconds are moved one step outward so that adding the signed nano
                // difference gives the true length. For example, secs 1 and nanos -500,000,000
                // become 2 s and -0.5 s, which is 1.5 s.
                if (secs > 0 && nanos < 0) {
                    secs++;
                } else if (secs < 0 && nanos > 0) {
                    secs--;
                }
            } catch (DateTimeException ex2) {
                // If nano-of-second cannot be read, the result is whole seconds only.
                nanos = 0;
            }
            return m(secs, nanos);
        }
    }

    /**
     * Obtains an instance of {@code Duration} from seconds and nanoseconds
     * that are already normalized.
     * <p>
     * Returns the shared zero instance when both values are zero.
     *
     * @param seconds  the number of seconds, positive or negative
     * @param nanoAdjustment  the nanoseconds within the second
     * @return a {@code Duration}, not null
     */
    private static Duration h(long seconds, int nanoAdjustment) {
        // The OR is zero only when both parts are zero. Zero therefore always maps to the shared
        // instance c, and toString relies on that identity.
        if ((seconds | nanoAdjustment) == 0) {
            return c;
        }
        return new Duration(seconds, nanoAdjustment);
    }

    public static Duration l(long nanos) {
        // Division truncates toward zero, so a negative remainder is shifted into 0..999,999,999
        // by borrowing one second. For example, -1 ns gives secs 0 and nos -1, which becomes secs
        // -1 and nos 999,999,999.
        long secs = nanos / 1000000000L;
        int nos = (int)(nanos % 1000000000L);
        if (nos < 0) {
            nos += 1000000000;
            secs--;
        }
        return h(secs, nos);
    }

    public static Duration m(long seconds, long nanoAdjustment) {
        long secs = c_2.b(seconds, c_2.e(nanoAdjustment, 1000000000L));
        int nos = (int)c_2.d(nanoAdjustment, 1000000000L);
        return h(secs, nos);
    }

    //-----------------------------------------------------------------------
    /**
     * Obtains a {@code Duration} representing a number of standard 24 hour days.
     * <p>
     * Each day is 86400 seconds.
     * The nanosecond in second field is set to zero.
     *
     * @param days  the number of days, positive or negative
     * @return a {@code Duration}, not null
     * @throws ArithmeticException if numeric overflow occurs
     */
    public static Duration ofDays(long days) {
        return h(c_2.f(days, 86400L), 0);
    }

    /**
     * Obtains a {@code Duration} representing a number of milliseconds.
     * <p>
     * The seconds and nanoseconds are extracted from the specified milliseconds.
     *
     * @param millis  the number of milliseconds, positive or negative
     * @return a {@code Duration}, not null
     */
    public static Duration ofMillis(long millis) {
        // Same floor normalisation as l. For example, -1 ms becomes -1 s plus 999,000,000 ns. The
        // largest value, 999 * 1,000,000, fits in an int.
        long secs = millis / 1000;
        int mos = (int)(millis % 1000);
        if (mos < 0) {
            mos += 1000;
            secs--;
        }
        return h(secs, mos * 1000_000);
    }

    /**
     * Obtains a {@code Duration} representing a number of standard 60 second minutes.
     * <p>
     * The nanosecond in second field is set to zero.
     *
     * @param minutes  the number of minutes, positive or negative
     * @return a {@code Duration}, not null
     * @throws ArithmeticException if numeric overflow occurs
     */
    public static Duration ofMinutes(long minutes) {
        return h(c_2.f(minutes, 60L), 0);
    }

    /**
     * Obtains a {@code Duration} representing a number of seconds.
     * <p>
     * The nanosecond in second field is set to zero.
     *
     * @param seconds  the number of seconds, positive or negative
     * @return a {@code Duration}, not null
     */
    public static Duration ofSeconds(long seconds) {
        return h(seconds, 0);
    }

    //-----------------------------------------------------------------------
    /**
     * Adjusts the given temporal by this duration's seconds, then its nanoseconds.
     *
     * @param temporal  the temporal object to adjust, not null
     * @return an object of the same type with the adjustment made, not null
     */
    @Override
    public Temporal c(Temporal temporal) {
        // Zero parts are skipped, so a zero duration returns the temporal untouched. Seconds are
        // applied before nanos.
        if (a != 0) {
            temporal = temporal.l(a, ChronoUnit.SECONDS);
        }
        if (b != 0) {
            temporal = temporal.l(b, ChronoUnit.NANOS);
        }
        return temporal;
    }

    /**
     * Compares this duration to the specified {@code Object}.
     *
     * @param otherDuration  the other duration, null returns false
     * @return true if the other object is a {@code Duration} and the other duration equals this one
     */
    @Override
    public boolean equals(Object otherDuration) {
        if (this == otherDuration) {
            return true;
        }
        if (otherDuration instanceof Duration) {
            Duration other = (Duration) otherDuration;
            return this.a == other.a &&
                    this.b == other.b;
        }
        return false;
    }

    /**
     * Adjusts the given temporal, which must be an {@link Instant}, by this
     * duration's seconds, then its nanoseconds.
     *
     * @param temporal  the temporal object to adjust, not null
     * @return the adjusted object, not null
     */
    @Override
    public Temporal f(Temporal temporal) {
        // A non-Instant temporal fails with ClassCastException, but only for a part that is
        // nonzero. A zero duration returns any temporal unchanged.
        long secsToSubtract = a;
        if (secsToSubtract != 0) {
            temporal = ((Instant)temporal).v(secsToSubtract, ChronoUnit.SECONDS);
        }
        int nanosToSubtract = b;
        if (nanosToSubtract != 0) {
            temporal = ((Instant)temporal).v(nanosToSubtract, ChronoUnit.NANOS);
        }
        return temporal;
    }

    /**
     * A hash code for this duration.
     *
     * @return a suitable hash code
     */
    @Override
    public int hashCode() {
        // Folds both halves of the 64-bit seconds into an int. It uses the same two fields as
        // equals, so equal durations hash alike.
        return ((int) (a ^ (a >>> 32))) + (51 * b);
    }

    //-----------------------------------------------------------------------
    /**
     * Gets the number of seconds in this duration.
     *
     * @return the whole seconds part of the length of the duration, positive or negative
     */
    public long i() {
        return a;
    }

    //-----------------------------------------------------------------------
    /**
     * Extracts the number of days in the duration.
     * <p>
     * This divides the number of seconds by 86400.
     *
     * @return the number of days in the duration, may be negative
     */
    public long toDays() {
        // Seconds are stored floored with a positive nano part, and this division truncates toward
        // zero while ignoring nanos. For example, -86,400.5 s is stored as -86,401 s, which gives
        // -1.
        return a / 86400L;
    }

    /**
     * Extracts the number of hours in the duration.
     * <p>
     * This divides the number of seconds by 3600.
     *
     * @return the number of hours in the duration, may be negative
     */
    public long toHours() {
        return a / 3600L;
    }

    /**
     * Extracts the number of milliseconds in the duration.
     * <p>
     * This is the total number of seconds and nanoseconds expressed as milliseconds.
     *
     * @return the whole number of milliseconds in the duration
     * @throws ArithmeticException if numeric overflow occurs
     */
    public long toMillis() {
        long tempSeconds = c_2.f(a, 1000);
        // Sub-millisecond nanos are dropped. Because a is floored, negative values round down:
        // -0.5 ms (a = -1, b = 999,500,000) gives -1000 + 999 = -1.
        long milliseconds = b / 1000_000;
        return c_2.b(tempSeconds, milliseconds);
    }

    /**
     * Extracts the number of minutes in the duration.
     * <p>
     * This divides the number of seconds by 60.
     *
     * @return the number of minutes in the duration, may be negative
     */
    public long toMinutes() {
        return a / 60L;
    }

    //-----------------------------------------------------------------------
    /**
     * A string representation of this duration using ISO-8601 seconds
     * based representation, such as {@code PT8H6M12.345S}.
     * <p>
     * The format of the returned string is {@code PTnHnMnS}, where n is
     * the relevant hours, minutes or seconds part of the duration.
     * Any fractional seconds are placed after a decimal point within the seconds section.
     * Zero hours and minutes are omitted; zero seconds are omitted when
     * another section is present.
     *
     * @return an ISO-8601 representation of this duration, not null
     */
    @Override
    public String toString() {
        // Zero durations built through h are always this instance.
        if (this == c) {
            return "PT0S";
        }

        // Java remainders take the sign of the dividend, so every part carries the sign of a. For
        // example, -3661 gives "PT-1H-1M-1S".
        long hours = a / 3600L;
        int minutes = (int)((a % 3600L) / 60L);
        int secs = (int)(a % 60L);
        StringBuilder buf = new StringBuilder(24);
        buf.append("PT");
        if (hours != 0) {
            buf.append(hours).append('H');
        }
        if (minutes != 0) {
            buf.append(minutes).append('M');
        }
        // A length above 2 means H or M was written after "PT", so a zero seconds section is left
        // out.
        if (secs == 0 && b == 0 && buf.length() > 2) {
            return buf.toString();
        }
        // A negative value with a fraction is stored as floored seconds plus positive nanos. It
        // prints as secs + 1 with fraction 1e9 - b, and "-0" keeps the sign when secs + 1 is zero.
        // For example, -0.5 s (a = -1, b = 500,000,000) prints "-0.5".
        if (secs < 0 && b > 0) {
            if (secs == -1) {
                buf.append("-0");
            } else {
                buf.append(secs + 1);
            }
        } else {
            buf.append(secs);
        }
        if (b > 0) {
            int pos = buf.length();
            if (secs < 0) {
                // 2e9 - b and b + 1e9 both give ten digits with a leading '1', which keeps the
                // fraction's leading zeros. For example, b = 5,000,000 gives 1005000000, which
                // trims to "1005" and becomes ".005".
                buf.append(2000000000L - b);
            } else {
                buf.append(b + 1000000000L);
            }
            // Stripping trailing zeros always stops at the leading '1'. That '1' is then
            // overwritten by the decimal point at pos.
            while (buf.charAt(buf.length() - 1) == '0') {
                buf.setLength(buf.length() - 1);
            }
            buf.setCharAt(pos, '.');
        }
        buf.append('S');
        return buf.toString();
    }

}
