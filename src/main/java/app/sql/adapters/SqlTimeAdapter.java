/*
 * Converts java.sql.Time values to and from JSON strings on a 12-hour clock with an AM/PM marker,
 * in the form "hh:mm:ss a". FACTORY creates an adapter only for the exact raw type java.sql.Time
 * and returns null otherwise. Reading and writing share one SimpleDateFormat, guarded by the
 * adapter's lock.
 */
package app.sql.adapters;

import com.google.gson.reflect.TypeToken;

import java.sql.Time;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

import app.json.a0_2;
import app.json.b0;
import app.json.n_2;
import app.json.r_2;
import z7.a_2;
import z7.b_2;

public final class SqlTimeAdapter extends a0_2 {
    public static final b0 FACTORY = new b0() {
        @Override
        public final a0_2 a(n_2 gson, TypeToken type) {
            if (type.getRawType() == Time.class) {
                return new SqlTimeAdapter();
            }
            return null;
        }
    };
    /**
     * hh is the 1–12 hour, so the a marker is needed to tell morning from afternoon. For example,
     * "03:04:05 PM" parses as 15:04:05.
     */
    public final SimpleDateFormat format = new SimpleDateFormat("hh:mm:ss a");

    private SqlTimeAdapter() {}

    @Override
    public final Object a(a_2 in) {
        // 9 is the reader's null token
        if (in.T() == 9) {
            // The null token is consumed so the reader advances past it before null is returned.
            in.Q();
            return null;
        }
        String str = in.nextString();
        // SimpleDateFormat keeps mutable state, so parse and format both run under the same lock.
        synchronized (this) {
            TimeZone timeZone = this.format.getTimeZone();
            try {
                java.util.Date parse = this.format.parse(str);
                // The result carries only the parsed milliseconds; with no date in the pattern,
                // the date part comes from SimpleDateFormat's default.
                return new Time(parse.getTime());
            } catch (ParseException e) {
                // Unparseable input is rethrown as r_2, naming the text and the reader's in.B()
                // value.
                throw new r_2(
                        "Failed parsing '" + str + "' as SQL Time; at path " + in.B(), e);
            } finally {
                // The time zone read before parsing is restored in all cases, so parsing cannot
                // leave a changed zone behind.
                this.format.setTimeZone(timeZone);
            }
        }
    }

    @Override
    public final void b(b_2 out, Object value) {
        Time time2 = (Time) value;
        if (time2 == null) {
            // A null value goes to y instead of being formatted.
            out.y();
            return;
        }
        String formatted;
        synchronized (this) {
            // Formatting holds the same lock as parsing, because both share one SimpleDateFormat.
            formatted = this.format.format(time2);
        }
        out.S(formatted);
    }
}
