package com.sysalin.tv.livetv.crash

import android.graphics.Typeface
import android.os.Bundle
import android.widget.ScrollView
import android.widget.TextView
import androidx.activity.ComponentActivity

/**
 * The crash report screen: shows the report text passed in the "report" extra (the settings'
 * "crash report" entry passes the saved report, or a note that none was saved), scrollable, so
 * it can be read out or photographed for support.
 */
class CrashReportActivity : ComponentActivity() {
    lateinit var reportView: TextView
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val report = intent?.getStringExtra(EXTRA_REPORT).orEmpty()
        reportView = TextView(this).apply {
            text = report
            typeface = Typeface.MONOSPACE
            setTextIsSelectable(true)
            val padding = (24 * resources.displayMetrics.density).toInt()
            setPadding(padding, padding, padding, padding)
        }
        setContentView(ScrollView(this).apply {
            isFocusable = true
            addView(reportView)
        })
    }

    companion object {
        const val EXTRA_REPORT = "report"
    }
}
