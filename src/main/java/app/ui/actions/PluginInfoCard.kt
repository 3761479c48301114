package app.ui.actions

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.tv.material3.Text
import com.sysalin.livetv.R

/** The plugin screen's info card content (app.player.ComposableLambda index 6): the line telling how to add a repository. */
val pluginInfoCardContent: q1.s_2 = q1.s_2(0, { Text(stringResource(R.string.plugin_qr_instruction), color = Color.White) }, false)
