// Stand-in for AppCompat's AppCompatEditText (compiled-form name o.w_2) and its receive-content drop helper (o.f0_2),
// written for this project: the platform EditText and androidx.core's ViewCompat do the work.
package o

import android.app.Activity
import android.view.DragEvent
import android.view.View
import androidx.core.view.ContentInfoCompat
import androidx.core.view.ViewCompat

typealias w_2 = android.widget.EditText

object f0_2 {
    /** a(event, view, activity): takes the drag permissions and hands the dropped clip to the view as a drag-and-drop payload. */
    @JvmStatic fun a(event: DragEvent, view: View, activity: Activity): Boolean {
        activity.requestDragAndDropPermissions(event)
        ViewCompat.performReceiveContent(view, ContentInfoCompat.Builder(event.clipData, ContentInfoCompat.SOURCE_DRAG_AND_DROP).build())
        return true
    }
}
