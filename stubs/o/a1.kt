// Stand-in for AppCompat's AppCompatTextView (compiled-form name o.a1), written for this project: the platform
// TextView it extends does the work.
package o

import android.content.Context
import android.widget.TextView

open class a1(context: Context) : TextView(context)
