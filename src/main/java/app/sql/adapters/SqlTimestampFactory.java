/*
 * Provides SqlTimestampAdapter only for the exact raw type java.sql.Timestamp and returns null for
 * every other type.
 */
package app.sql.adapters;

import com.google.gson.reflect.TypeToken;

import java.sql.Timestamp;
import java.util.Date;

import app.json.a0_2;
import app.json.b0;
import app.json.n_2;

public class SqlTimestampFactory implements b0 {
    @Override
    public final a0_2 a(n_2 gson, TypeToken type) {
        if (type.getRawType() == Timestamp.class) {
            // The result of gson.f for the java.util.Date token is wrapped, so Timestamps use
            // whatever Date handling that call provides.
            return new SqlTimestampAdapter(gson.f(TypeToken.get(Date.class)));
        }
        return null;
    }
}
