// Stand-in for the UI toolkit (Compose foundation's process-text menu items, shortened name n0.b_2), written for
// this project: a(menu, context, editable, text, selection) adds one item per activity that handles
// ACTION_PROCESS_TEXT, which starts it with the selected text (read-only unless editable).
package n0

import android.content.Context
import android.content.Intent

object b_2 {
    @JvmStatic fun a(menu: o0.a_2, context: Context, editable: Boolean, text: String, selection: Long) {
        val start = (selection shr 32).toInt()
        val end = (selection and 0xffffffffL).toInt()
        if (start == end) return
        val query = Intent(Intent.ACTION_PROCESS_TEXT).setType("text/plain")
        for (info in context.packageManager.queryIntentActivities(query, 0)) {
            menu.item(info.loadLabel(context.packageManager).toString()) {
                context.startActivity(Intent(query).setClassName(info.activityInfo.packageName, info.activityInfo.name)
                    .putExtra(Intent.EXTRA_PROCESS_TEXT, text.substring(minOf(start, end), maxOf(start, end)))
                    .putExtra(Intent.EXTRA_PROCESS_TEXT_READONLY, !editable).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            }
        }
    }
}
