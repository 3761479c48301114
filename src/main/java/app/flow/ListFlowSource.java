package app.flow;

import kotlinx.coroutines.flow.Flow;

import app.playback2.MetaRepository;

public interface ListFlowSource {

    // Default-argument bridge: the repository's third parameter is left as null.
    static Flow watchLists(ListFlowSource listFlowSource, String str, String str2) {
        // The cast throws ClassCastException unless this source is a MetaRepository.
        return ((MetaRepository) listFlowSource).watchLists(str, str2, null);
    }
}
