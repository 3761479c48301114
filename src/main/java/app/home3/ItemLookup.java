package app.home3;

import java.util.Map;

public abstract class ItemLookup {
    // Falls back to the "series" and then "tv" keys when the exact type has no entry
    public static final MetaEntry findByTypeAndId(HomeViewModel vm, String type, String id) {
        Map byTypeAndId = vm.metaByTypeAndId;
        // Keys have the form type + ":" + id. For example, type "movie" and id "42" give
        // "movie:42".
        MetaEntry m = (MetaEntry) byTypeAndId.get(type + ":" + id);
        if (m == null) {
            MetaEntry seriesMatch = (MetaEntry) byTypeAndId.get("series:" + id);
            if (seriesMatch != null) {
                m = seriesMatch;
            } else {
                MetaEntry tvMatch = (MetaEntry) byTypeAndId.get("tv:" + id);
                if (tvMatch != null) {
                    m = tvMatch;
                }
            }
        }
        // Null when none of the three keys is present.
        return m;
    }
}
