/*
 * Converts java.sql.Date values to and from JSON strings in the "MMM d, yyyy" form. FACTORY hands
 * out a new adapter only when asked for the exact raw type java.sql.Date and returns null for
 * every other type, including subclasses. Each adapter uses its own SimpleDateFormat under a lock
 * on the adapter.
 */
package app.sql.adapters;

import com.google.gson.reflect.TypeToken;

import java.sql.Date;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

import app.json.a0_2;
import app.json.b0;
import app.json.n_2;
import app.json.r_2;
import z7.a_2;
import z7.b_2;

public final class SqlDateAdapter extends a0_2 {
    public static final b0 FACTORY = new b0() {
        @Override
        public final a0_2 a(n_2 gson, TypeToken type) {
            if (type.getRawType() == Date.class) {
                return new SqlDateAdapter();
            }
            return null;
        }
    };
    /**
     * SimpleDateFormat uses the default locale here, so the month abbreviations it reads and
     * writes follow the device locale.
     */
    public final SimpleDateFormat format = new SimpleDateFormat("MMM d, yyyy");

    private SqlDateAdapter() {}

    @Override
    public final Object a(a_2 in) {
        // 9 is the reader's null token
        if (in.T() == 9) {
            // The null token is consumed before returning, so the reader moves past it.
            in.Q();
            return null;
        }
        String str = in.nextString();
        // The lock exists because SimpleDateFormat is not thread-safe and the adapter may be
        // shared between threads.
        synchronized (this) {
            TimeZone timeZone = this.format.getTimeZone();
            try {
                // Only the time in milliseconds survives into java.sql.Date. A string that does
                // not match the pattern raises ParseException.
                java.util.Date parse = this.format.parse(str);
                return new Date(parse.getTime());
            } catch (ParseException e) {
                // The parse failure is rethrown as r_2, with the input text and the reader's
                // in.B() value included in the message.
                throw new r_2(
                        "Failed parsing '" + str + "' as SQL Date; at path " + in.B(), e);
            } finally {
                // The time zone is put back whether or not parsing succeeds, so a zone change made
                // during parsing does not carry over to later calls.
                this.format.setTimeZone(timeZone);
            }
        }
    }

    @Override
    public final void b(b_2 out, Object value) {
        Date date2 = (Date) value;
        if (date2 == null) {
            // A null value is written through y, and nothing is formatted.
            out.y();
            return;
        }
        String formatted;
        synchronized (this) {
            // Formatting shares the parser's lock because both use the same SimpleDateFormat.
            formatted = this.format.format(date2);
        }
        out.S(formatted);
    }
}
