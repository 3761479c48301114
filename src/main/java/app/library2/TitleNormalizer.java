/*
 * Normalizes titles for comparison by trimming, dropping one leading article together with the
 * whitespace after it, and lowercasing with Locale.ROOT; " The Matrix" becomes "matrix", while
 * "Theater" keeps all its letters.
 */
package app.library2;

import java.util.Locale;

import kotlin.text.Regex;
import kotlin.text.RegexOption;
import kotlin.text.StringsKt;

public abstract class TitleNormalizer {
    public static final Regex YEAR_PATTERN = new Regex("\\b(19|20)\\d{2}\\b");
    public static final Regex ARTICLE_PATTERN = new Regex("^(the|an|a)\\s+", RegexOption.IGNORE_CASE);

    public static final String normalizeTitle(String str) {
        String strReplace = ARTICLE_PATTERN.replace(StringsKt.trim((CharSequence) str).toString(), "");
        Locale ROOT = Locale.ROOT;
        return strReplace.toLowerCase(ROOT);
    }
}
