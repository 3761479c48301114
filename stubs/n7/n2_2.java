// Stand-in for Guava's com.google.common.collect.ImmutableMap (shortened name), written for this project:
// it hands on to the real ImmutableMap.
package n7;

import com.google.common.collect.ForwardingMap;
import com.google.common.collect.ImmutableMap;

import java.util.Map;

/** An immutable map; o is the empty one. */
public class n2_2 extends ForwardingMap<Object, Object> {
    public static final n2_2 o = new n2_2(ImmutableMap.of());

    private final ImmutableMap<Object, Object> map;

    public n2_2(ImmutableMap<Object, Object> map) {
        this.map = map;
    }

    @Override
    protected Map<Object, Object> delegate() {
        return map;
    }
}
