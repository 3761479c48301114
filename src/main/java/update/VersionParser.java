/*
 * Parses semantic version strings such as v1.2.3-rc.1 into a SemanticVersion. It returns null when
 * the text does not fit the pattern or a number overflows a long.
 */
package update;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.text.MatchResult;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

public abstract class VersionParser {
    public static final Regex semverPattern = new Regex("^(\\d+)\\.(\\d+)\\.(\\d+)(?:-([0-9A-Za-z-]+(?:\\.[0-9A-Za-z-]+)*))?(?:\\+[0-9A-Za-z-]+(?:\\.[0-9A-Za-z-]+)*)?$");

    public static SemanticVersion parse(String str) {
        // Null or blank input becomes the empty string, which the pattern rejects. Otherwise the
        // text is trimmed, then one leading v and after it one leading V are removed, so vV1.0.0
        // still parses.
        String trim = str != null && !StringsKt.isBlank(str) ? StringsKt.removePrefix(StringsKt.removePrefix(StringsKt.trim(str).toString(), (CharSequence) "v"), (CharSequence) "V") : "";
        MatchResult matchEntire = semverPattern.matchEntire(trim);
        if (matchEntire == null) {
            return null;
        }
        // The pattern guarantees digits, but toLongOrNull returns null past Long.MAX_VALUE, so a
        // 20-digit major yields null.
        Long majorOrNull = StringsKt.toLongOrNull((String) matchEntire.getGroupValues().get(1));
        if (majorOrNull == null) {
            return null;
        }
        long major = majorOrNull.longValue();
        Long minorOrNull = StringsKt.toLongOrNull((String) matchEntire.getGroupValues().get(2));
        if (minorOrNull == null) {
            return null;
        }
        long minor = minorOrNull.longValue();
        Long patchOrNull = StringsKt.toLongOrNull((String) matchEntire.getGroupValues().get(3));
        if (patchOrNull == null) {
            return null;
        }
        long patch = patchOrNull.longValue();
        // Group 4 is empty when there is no pre-release. Build metadata after + is matched but not
        // captured, so v1.4.0-beta.2+build.7 yields 1, 4, 0 and parts [beta, 2].
        String preRelease = (String) matchEntire.getGroupValues().get(4);
        if (preRelease.length() <= 0) {
            preRelease = null;
        }
        List list = null;
        if (preRelease != null) {
            list = StringsKt.split(preRelease, new char[]{'.'}, false, 0);
        }
        List parts = list == null ? CollectionsKt.emptyList() : list;
        return new SemanticVersion(major, minor, patch, parts);
    }
}
