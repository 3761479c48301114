// Stand-in for gson's DefaultDateTypeAdapter.DateType under its compiled name (app.sql.adapters.ItemStyle): kind 0 makes java.sql.Date, else Timestamp, as gson's SQL support does.
package app.sql.adapters;

import com.google.gson.internal.bind.DefaultDateTypeAdapter;

import java.util.Date;

public final class ItemStyle extends DefaultDateTypeAdapter.DateType<Date> {
    public final int kind;

    @SuppressWarnings("unchecked")
    public ItemStyle(Class<? extends Date> dateClass, int kind) {
        super((Class<Date>) dateClass);
        this.kind = kind;
    }

    @Override
    protected Date deserialize(Date date) {
        return kind == 0 ? new java.sql.Date(date.getTime()) : new java.sql.Timestamp(date.getTime());
    }
}
