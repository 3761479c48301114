// Stand-in for the Kotlin standard library's TypeReference.asString lambda under its shortened name
// (TypeReference.a(reference, projection)), written for this project (in Java: Kotlin sources may not use
// the kotlin package): a type argument as text, "*" for a star projection, else its variance and type.
package kotlin.jvm.internal;

import kotlin.reflect.KTypeProjection;

public final class TypeReferenceLambdas {
    private TypeReferenceLambdas() {
    }

    public static String a(TypeReference reference, KTypeProjection projection) {
        if (projection.getVariance() == null) {
            return "*";
        }
        String type = String.valueOf(projection.getType());
        switch (projection.getVariance()) {
            case IN:
                return "in " + type;
            case OUT:
                return "out " + type;
            default:
                return type;
        }
    }
}
