/*
 * Probes once, at class load, whether java.sql is present. It then publishes the SQL date, time
 * and timestamp factories, or null in each of the five factory fields when java.sql is absent.
 */
package app.sql.adapters;

import java.sql.Date;
import java.sql.Timestamp;

import app.json.b0;

public abstract class SqlTypes {
    public static final boolean SQL_AVAILABLE;
    public static ItemStyle DATE_FACTORY;
    public static ItemStyle TIMESTAMP_FACTORY;
    public static b0 SQL_DATE_FACTORY;
    public static b0 SQL_TIME_FACTORY;
    public static SqlTimestampFactory SQL_TIMESTAMP_FACTORY;

    static {
        // java.sql is not present on every platform
        boolean available;
        // Class.forName throws ClassNotFoundException where java.sql.Date is absent, and that
        // exception is what selects the null branch.
        try {
            Class.forName("java.sql.Date");
            available = true;
        } catch (ClassNotFoundException e) {
            available = false;
        }
        SQL_AVAILABLE = available;
        if (available) {
            // The two ItemStyle instances differ only in their class and their integer argument, 0
            // for Date and 1 for Timestamp.
            DATE_FACTORY = new ItemStyle(Date.class, 0);
            TIMESTAMP_FACTORY = new ItemStyle(Timestamp.class, 1);
            SQL_DATE_FACTORY = SqlDateAdapter.FACTORY;
            SQL_TIME_FACTORY = SqlTimeAdapter.FACTORY;
            // The value held here is the SqlTimestampFactory instance created by
            // SqlTimestampAdapter.
            SQL_TIMESTAMP_FACTORY = SqlTimestampAdapter.FACTORY;
        } else {
            // When SQL_AVAILABLE is false, every factory field is null, so callers must check the
            // flag or null-check each field before use.
            DATE_FACTORY = null;
            TIMESTAMP_FACTORY = null;
            SQL_DATE_FACTORY = null;
            SQL_TIME_FACTORY = null;
            SQL_TIMESTAMP_FACTORY = null;
        }
    }
}
