/*
 * Gathers the searchable texts of a stream and tests badge filters against them.
 * collectStreamTexts pulls up to twenty optional strings from the stream, its client-resolve data,
 * parsed metadata, behaviour hints and debrid cache status. It cleans them into a distinct,
 * non-blank list and, when there is more than one entry, appends all of them joined by spaces.
 * containsFilterMatch then runs a badge's matcher over such a list, using the badge label as a
 * quick substring prefilter.
 */
package app.stream;

import com.sysalin.tv.domain.model.Stream;
import com.sysalin.tv.domain.model.StreamBehaviorHints;
import com.sysalin.tv.domain.model.StreamClientResolve;
import com.sysalin.tv.domain.model.StreamClientResolveParsed;
import com.sysalin.tv.domain.model.StreamClientResolveRaw;
import com.sysalin.tv.domain.model.StreamClientResolveStream;
import com.sysalin.tv.domain.model.StreamDebridCacheStatus;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

import app.dispatch2.StringResources;

public abstract class StreamTextUtils {
   /**
    * Every nested lookup is null-guarded, so a stream without client-resolve, raw or parsed data
    * simply yields fewer texts. A stream with none of the fields set yields an empty list.
    */
   public static List collectStreamTexts(Stream stream) {
      StreamClientResolve clientResolve = stream.getClientResolve();
      StreamClientResolveStream resolveStream;
      if (clientResolve != null) {
         resolveStream = clientResolve.getStream();
      } else {
         resolveStream = null;
      }

      StreamClientResolveRaw raw;
      if (resolveStream != null) {
         raw = resolveStream.getRaw();
      } else {
         raw = null;
      }

      StreamClientResolveParsed parsed;
      if (raw != null) {
         parsed = raw.getParsed();
      } else {
         parsed = null;
      }

      String rawFilename;
      if (raw != null) {
         rawFilename = raw.getFilename();
      } else {
         rawFilename = null;
      }

      String resolveFilename;
      if (clientResolve != null) {
         resolveFilename = clientResolve.getFilename();
      } else {
         resolveFilename = null;
      }

      StreamBehaviorHints behaviorHints = stream.getBehaviorHints();
      String hintsFilename;
      if (behaviorHints != null) {
         hintsFilename = behaviorHints.getFilename();
      } else {
         hintsFilename = null;
      }

      StreamDebridCacheStatus debridCacheStatus = stream.getDebridCacheStatus();
      String cachedName;
      if (debridCacheStatus != null) {
         cachedName = debridCacheStatus.getCachedName();
      } else {
         cachedName = null;
      }

      String rawTorrentName;
      if (raw != null) {
         rawTorrentName = raw.getTorrentName();
      } else {
         rawTorrentName = null;
      }

      String resolveTorrentName;
      if (clientResolve != null) {
         resolveTorrentName = clientResolve.getTorrentName();
      } else {
         resolveTorrentName = null;
      }

      String name = stream.getName();
      String title = stream.getTitle();
      String description = stream.getDescription();
      String rawTitle;
      if (parsed != null) {
         rawTitle = parsed.getRawTitle();
      } else {
         rawTitle = null;
      }

      String parsedTitle;
      if (parsed != null) {
         parsedTitle = parsed.getParsedTitle();
      } else {
         parsedTitle = null;
      }

      String resolution;
      if (parsed != null) {
         resolution = parsed.getResolution();
      } else {
         resolution = null;
      }

      String quality;
      if (parsed != null) {
         quality = parsed.getQuality();
      } else {
         quality = null;
      }

      String codec;
      if (parsed != null) {
         codec = parsed.getCodec();
      } else {
         codec = null;
      }

      String edition;
      if (parsed != null) {
         edition = parsed.getEdition();
      } else {
         edition = null;
      }

      List audioList;
      String audio;
      // List fields are flattened to one string with single spaces and no prefix, suffix or limit;
      // e.g. [DTS, AC3] becomes "DTS AC3".
      if (parsed != null && (audioList = parsed.getAudio()) != null) {
         audio = CollectionsKt.joinToString((Iterable)audioList, " ", "", "", -1, "...", null);
      } else {
         audio = null;
      }

      List channelList;
      String channels;
      if (parsed != null && (channelList = parsed.getChannels()) != null) {
         channels = CollectionsKt.joinToString((Iterable)channelList, " ", "", "", -1, "...", null);
      } else {
         channels = null;
      }

      List hdrList;
      String hdr;
      if (parsed != null && (hdrList = parsed.getHdr()) != null) {
         hdr = CollectionsKt.joinToString((Iterable)hdrList, " ", "", "", -1, "...", null);
      } else {
         hdr = null;
      }

      // Order sets priority: filenames first, then torrent names, stream name, title and
      // description, then parsed details, group and addon name. The order is kept through the
      // later steps, so earlier sources stay ahead after deduplication.
      Object[] texts = new String[]{rawFilename, resolveFilename, hintsFilename, cachedName, rawTorrentName, resolveTorrentName, name, title, description, rawTitle, parsedTitle, resolution, quality, codec, edition, audio, channels, hdr, parsed != null ? parsed.getGroup() : null, stream.getAddonName()};
      // Null entries are dropped here; the capacity computed below is only a sizing hint.
      List nonNullTexts = CollectionsKt.listOfNotNull((Object[])texts);
      ArrayList collected = new ArrayList(CollectionsKt.collectionSizeOrDefault(nonNullTexts, 10));
      Iterator textIterator = nonNullTexts.iterator();

      while(textIterator.hasNext()) {
         // collected receives only what StringResources.addText puts into it for each text.
         StringResources.addText((String)textIterator.next(), collected);
      }

      ArrayList nonBlank = new ArrayList();
      Iterator collectedIterator = collected.iterator();

      while(collectedIterator.hasNext()) {
         Object text = collectedIterator.next();
         // Blank strings, including whitespace-only ones, are removed.
         if (!StringsKt.isBlank((CharSequence)((String)text))) {
            nonBlank.add(text);
         }
      }

      // distinct keeps the first occurrence of each string in its position. Comparison is exact,
      // so strings differing only in case stay separate.
      List distinctTexts = CollectionsKt.distinct((Iterable)nonBlank);
      // With zero or one text the list is returned as is, since a joined entry would only repeat
      // the single text.
      if (distinctTexts.size() <= 1) {
         return distinctTexts;
      } else {
         // E.g. ["Movie.2160p.mkv", "HDR"] becomes ["Movie.2160p.mkv", "HDR", "Movie.2160p.mkv
         // HDR"], letting one pattern match across texts.
         String joined = CollectionsKt.joinToString((Iterable)distinctTexts, " ", "", "", -1, "...", null);
         return CollectionsKt.plus((Collection)distinctTexts, joined);
      }
   }

   /**
    * Returns true on the first text where the badge matcher finds a match. It returns false for an
    * empty list, a null matcher or no match. The matcher comes from badge.getMatcher().get() and
    * is reset for each text, so one instance is reused across all texts.
    */
   public static boolean containsFilterMatch(CompiledBadge badge, List<String> texts) {
      String literal = badge.getLabel();
      Matcher matcher = (Matcher)badge.getMatcher().get();
      if (matcher != null) {
         Iterator<String> textIterator = texts.iterator();

         while(textIterator.hasNext()) {
            String text = textIterator.next();
            // Cheap case-insensitive literal check before running the regex
            if (literal != null) {
               int literalLength = literal.length();
               // Texts shorter than the literal cannot contain it and are skipped without running
               // the regex.
               int lastStart = text.length() - literalLength;
               if (lastStart < 0) {
                  continue;
               }

               boolean found = false;
               for (int start = 0; start <= lastStart && !found; start++) {
                  int offset = 0;
                  // Only text characters are lowercased; literal characters are compared as
                  // stored, so an uppercase ASCII letter in the label never matches. E.g. label
                  // "hdr" in "Dolby HDR": lastStart is 6, and start 6 matches all three
                  // characters.
                  while (offset < literalLength && Character.toLowerCase(text.charAt(start + offset)) == literal.charAt(offset)) {
                     offset++;
                  }
                  found = offset == literalLength;
               }

               if (!found) {
                  continue;
               }
            }

            // reset rebinds the matcher to this text and clears earlier search state before find.
            matcher.reset(text);
            // find looks for the pattern anywhere in the text; it is not a whole-text match.
            if (matcher.find()) {
               return true;
            }
         }
      }

      return false;
   }
}
