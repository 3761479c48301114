// Stand-in for Guava's com.google.common.collect.ImmutableMap.Builder (shortened name), written for this project:
// it hands on to the real builder.
package n7;

import com.google.common.collect.ImmutableMap;

public class g1_2 {
    private final ImmutableMap.Builder<Object, Object> builder;

    /** ImmutableMap.builderWithExpectedSize(expectedSize). */
    public g1_2(int expectedSize) {
        this.builder = ImmutableMap.builderWithExpectedSize(expectedSize);
    }

    /** put(key, value). */
    public g1_2 c(Object key, Object value) {
        builder.put(key, value);
        return this;
    }

    /** buildOrThrow() when throwOnDuplicateKey, else buildKeepingLast(). */
    public n2_2 a(boolean throwOnDuplicateKey) {
        return new n2_2(throwOnDuplicateKey ? builder.buildOrThrow() : builder.buildKeepingLast());
    }
}
