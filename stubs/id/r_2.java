// Stand-in for kotlinx.serialization's internal ClassValueCache (shortened name id.r_2), written for this project:
// the real class is package-private, so the code the shrinker merged into the app (app.player.CastMemberCallback,
// opcode 1) reaches it under this name. e is its compute function: KClass -> KSerializer (or null).
package id;

import kotlin.jvm.functions.Function1;

public final class r_2 {
    public final Function1 e;

    public r_2(Function1 compute) {
        this.e = compute;
    }
}
