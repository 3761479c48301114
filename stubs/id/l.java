// Stand-in for kotlinx.serialization's internal CacheEntry (shortened name id.l), written for this project: the
// real class is package-private. It holds one computed serializer (null when the class has none).
package id;

import kotlinx.serialization.KSerializer;

public final class l {
    public final KSerializer serializer;

    public l(KSerializer serializer) {
        this.serializer = serializer;
    }
}
