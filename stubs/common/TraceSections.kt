// The toolkit's trace helper under its shortened name: Trace.beginSection.
package common

fun beginTraceSection(name: String) = android.os.Trace.beginSection(name)
