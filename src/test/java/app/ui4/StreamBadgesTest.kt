/*
 * Draws one StreamBadgeChip and checks the image request kept in StreamBadges.imageCache. That
 * request holds the application context, not the activity, so a cached request keeps no reference
 * to the screen that drew it.
 */
package app.ui4

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import app.navigation.awaitMain
import com.sysalin.tv.domain.model.StreamBadge
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The badge chips of a stream: their image requests outlive the screen that drew them. */
@RunWith(RobolectricTestRunner::class)
class StreamBadgesTest {
    @Test
    fun aKeptBadgeRequestHoldsTheApplicationNotTheScreen() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val url = "http://127.0.0.1:1/4k.png"
        activity.setContent { StreamBadges.StreamBadgeChip(StreamBadge("4K", imageURL = url)) }
        // Keys are matched by prefix because a cache key starts with the URL but may carry more
        // after it.
        awaitMain("request") { StreamBadges.imageCache.keys.any { it.startsWith(url) } }
        val request = StreamBadges.imageCache.entries.first { it.key.startsWith(url) }.value
        assertSame(activity.applicationContext, request.context)
    }
}
