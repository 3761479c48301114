// Stand-in for coil-compose's LocalAsyncImageModelEqualityDelegate (renamed), written for this project.
package imagemodel

import androidx.compose.runtime.staticCompositionLocalOf

/** How two image models are compared; null is plain equality. */
val LocalModelEqualityDelegate = staticCompositionLocalOf<Any?> { null }
