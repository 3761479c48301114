/*
 * Turns a message and a list of inclusive character ranges into an AnnotatedString, drawing each
 * range bold in the highlight color.
 */
package app.ui4

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import app.design.tokens.ColorConstants

internal data class ErrorStatePresentation(
    private val text: String,
    private val boldRanges: List<IntRange>
) : Any() {
    fun toAnnotatedString(): AnnotatedString {
        return buildAnnotatedString {
            append(text)
            for (range in boldRanges) {
                // addStyle takes an exclusive end, so the range 0..4 becomes start 0 and end 5 and
                // covers five characters.
                addStyle(
                    SpanStyle(
                        color = ColorConstants.highlight,
                        fontWeight = FontWeight.Bold
                    ),
                    range.start,
                    range.endInclusive + 1
                )
            }
        }
    }
}
