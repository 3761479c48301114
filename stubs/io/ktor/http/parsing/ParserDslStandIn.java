// Stand-in for the shortened member ParserDslKt.a of ktor-http's parsing DSL (the real class has no `a`):
// hands the builder block on to the real ParserDslKt.maybe.
package io.ktor.http.parsing;

import kotlin.jvm.functions.Function1;

public final class ParserDslStandIn {
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static Object a(Function1 block) {
        return ParserDslKt.maybe((Function1<? super GrammarBuilder, kotlin.Unit>) block);
    }
}
