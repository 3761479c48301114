/*
 * Handles selection of the folder at an index within a collection row. It closes the expanded
 * state, records position, index and key in the shared SelectionState, publishes the key as the
 * title, calls onSelected with null, and saves the index under the key. When the hero is enabled,
 * it also sets heroState to artwork for the folder at that index, or to null when no folder exists
 * there.
 */
package app.home3;

import com.sysalin.tv.domain.model.CollectionFolder;

import java.util.Map;

import app.util.StringUtils;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

public final class CollectionFolderSelector implements Function1 {
    public final SelectionState state;
    public final int position;
    public final String key;
    public final g1.i1_2 titleState;
    public final Function1 onSelected;
    public final Map indexes;
    public final HomeUiState settings;
    public final CollectionRow folderSource;
    public final g1.i1_2 expandedState;
    public final g1.i1_2 heroState;

    public CollectionFolderSelector(SelectionState state, int position, String key, g1.i1_2 titleState, Function1 onSelected, Map indexes, HomeUiState settings, CollectionRow folderSource, g1.i1_2 expandedState, g1.i1_2 heroState) {
        this.state = state;
        this.position = position;
        this.key = key;
        this.titleState = titleState;
        this.onSelected = onSelected;
        this.indexes = indexes;
        this.settings = settings;
        this.folderSource = folderSource;
        this.expandedState = expandedState;
        this.heroState = heroState;
    }

    @Override
    public final Object invoke(Object p1) {
        int index = ((Number) p1).intValue();
        float f = LibraryUiState.spacing;
        if (((Boolean) this.expandedState.getValue()).booleanValue()) {
            this.expandedState.setValue(Boolean.FALSE);
        }
        this.state.position = this.position;
        // total receives the selected index, not a count.
        this.state.total = index;
        this.state.label = this.key;
        this.titleState.setValue(this.key);
        ClassicFocusArtwork artwork = null;
        this.onSelected.invoke(null);
        this.indexes.put(this.key, index);
        HomeUiState settings = this.settings;
        // heroState is left untouched while the hero is off.
        if (settings.isHeroEnabled()) {
            // getOrNull yields null for an index outside the folder list. In that case artwork
            // stays null and the hero is cleared rather than an exception being thrown.
            CollectionFolder folder = CollectionsKt.getOrNull(this.folderSource.source.getFolders(), index);
            if (folder != null) {
                String imageUrl;
                // preferHeroBackdrop picks which URL is tried first and the other is the fallback.
                // imageUrl can still be null when the folder has neither.
                if (settings.preferHeroBackdrop) {
                    imageUrl = folder.getHeroBackdropUrl();
                    if (imageUrl == null) {
                        imageUrl = folder.getCoverImageUrl();
                    }
                } else {
                    imageUrl = folder.getCoverImageUrl();
                    if (imageUrl == null) {
                        imageUrl = folder.getHeroBackdropUrl();
                    }
                }
                // The artwork key is built by StringUtils.join from the folder id, a "|" and the
                // title.
                String artworkKey = StringUtils.join(folder.getId(), "|", folder.getTitle());
                artwork = new ClassicFocusArtwork(imageUrl, artworkKey);
            }
            this.heroState.setValue(artwork);
        }
        return Unit.INSTANCE;
    }
}
