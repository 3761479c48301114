// Stand-in for gson's TypeAdapterFactory under its compiled name (app.json.b0): a is create, and create hands on to it.
package app.json;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

public interface b0 extends TypeAdapterFactory {
    a0_2 a(n_2 gson, TypeToken type);

    @Override
    @SuppressWarnings("unchecked")
    default <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        return (TypeAdapter<T>) (TypeAdapter<?>) a(new n_2(gson), type);
    }
}
