// Stand-in for an R8-shortened library class, t4.c_2, that no file names further: ProfileUsageLambda (kind 2) hands it
// on and runs its one suspend member, a, in compiled form, a(receiver, continuation). The stand-in is that type with
// that member; the static form hands on to the receiver's own.
package t4;

import kotlin.coroutines.Continuation;

public abstract class c_2 {
    public abstract Object a(Continuation<Object> continuation);

    public static Object a(c_2 receiver, Continuation<Object> continuation) {
        return receiver.a(continuation);
    }
}
