/*
 * Reads and writes java.sql.Timestamp by delegating to a java.util.Date adapter and converting
 * between the two types through milliseconds.
 */
package app.sql.adapters;

import java.sql.Timestamp;
import java.util.Date;

import app.json.a0_2;
import z7.a_2;
import z7.b_2;

public final class SqlTimestampAdapter extends a0_2 {
    public static final SqlTimestampFactory FACTORY = new SqlTimestampFactory();
    public final a0_2 delegate;

    public SqlTimestampAdapter(a0_2 delegate) {
        this.delegate = delegate;
    }

    @Override
    public final Object a(a_2 in) {
        // The delegate's result must be a java.util.Date. A null result stays null, and any other
        // result becomes a Timestamp with the same millisecond value.
        Date date = (Date) this.delegate.a(in);
        if (date != null) {
            return new Timestamp(date.getTime());
        }
        return null;
    }

    @Override
    public final void b(b_2 out, Object value) {
        Timestamp timestamp = (Timestamp) value;
        // The Timestamp is handed over as is; this works because Timestamp extends java.util.Date.
        this.delegate.b(out, timestamp);
    }
}
