package app.home3;

import com.sysalin.tv.domain.model.Meta;

import java.util.Map;

public abstract class ItemLookup {
    // Falls back to the "series" and then "tv" keys when the exact type has no entry
    public static final Meta findByTypeAndId(HomeViewModel vm, String type, String id) {
        Map byTypeAndId = vm.getMetaCache();
        // Keys have the form type + ":" + id. For example, type "movie" and id "42" give
        // "movie:42".
        Meta m = (Meta) byTypeAndId.get(type + ":" + id);
        if (m == null) {
            Meta seriesMatch = (Meta) byTypeAndId.get("series:" + id);
            if (seriesMatch != null) {
                m = seriesMatch;
            } else {
                Meta tvMatch = (Meta) byTypeAndId.get("tv:" + id);
                if (tvMatch != null) {
                    m = tvMatch;
                }
            }
        }
        // Null when none of the three keys is present.
        return m;
    }
}
