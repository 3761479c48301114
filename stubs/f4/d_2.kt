// Stand-in for androidx.core's HandlerCompat under its compiled-form name (f4.d_2), written for this project:
// b(looper) is createAsync, handing on to the platform's Handler.createAsync.
package f4

object d_2 {
    @JvmStatic fun b(looper: android.os.Looper): android.os.Handler = android.os.Handler.createAsync(looper)
}
