/*
 * Defers one of two actions until invoked: passing a cast member to a stored callback, or wrapping
 * a serializer obtained for a stored KClass in a new id.l.
 */
package app.player;

import com.sysalin.tv.domain.model.MetaCastMember;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.reflect.KClass;

public final class CastMemberCallback implements Function0 {
    public final int opcode;
    public final Object target;
    public final Object argument;

    public CastMemberCallback(Object target, Object argument, int opcode) {
        this.opcode = opcode;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final Object invoke() {
        // Only opcode 0 has its own case; any other value takes the default branch, so target and
        // argument must have the types that branch casts to or invoke throws ClassCastException.
        switch (this.opcode) {
            case 0: {
                Function1 function = (Function1) this.target;
                MetaCastMember member = (MetaCastMember) this.argument;
                function.invoke(member);
                return Unit.INSTANCE;
            }
            default: {
                id.r_2 owner = (id.r_2) this.target;
                // The function held in the owner's e field is applied to the KClass, and its
                // result must be a KSerializer to pass the cast.
                KClass type = (KClass) this.argument;
                return new id.l((kotlinx.serialization.KSerializer) ((Function1) owner.e).invoke(type));
            }
        }
    }
}
