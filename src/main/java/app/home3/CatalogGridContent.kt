/*
 * Lays out a catalog grid inside a Compose box scope. It derives a column count from the box width
 * and card width, then trims each section of entries to a fixed number of rows, keeping a see-all
 * tile where one exists. It passes the result, with a focus modifier chain and a GridItemsContent
 * builder, to h0.i_2.J. The steps run in a fixed order because pruning needs the column count.
 * Most derived values are rebuilt only when their inputs report a change or R() yields the empty
 * marker; otherwise the earlier value is reused.
 */
package app.home3

import app.design.tokens.LayoutTokens
import app.init.GridModifiers
import app.player.FocusRestorer
import app.ui.detail.IndexedCallback
import app.ui4.PosterCardStyle
import app.ui4.ProviderHolder

/**
 * cardStyle, entries, gridFocusRequester, restoreFocus, topPadding, gridState and hasFocusState
 * shape the layout and focus modifier directly; the other values reach the grid only through
 * FocusRestorer or GridItemsContent.
 */
class CatalogGridContent(
    val cardStyle: PosterCardStyle,
    val entries: List<*>,
    val gridFocusRequester: b2.z_2,
    val restoreFocus: Boolean,
    val topPadding: t3.f_2,
    val gridState: h0.c0_2,
    val headerItems: List<*>,
    val showHeader: Boolean,
    val headerExpanded: Boolean,
    val sectionState: GridSectionState,
    val headerState: g1.p1_2,
    val headerContent: Function3<*, *, *, *>,
    val loading: Boolean?,
    val rowItems: List<*>,
    val rowListState: g0.f0_2,
    val onRowItemClick: Function1<*, *>,
    val rowItemContent: Function4<*, *, *, *, *>,
    val onRowItemFocus: Function1<*, *>,
    val rowEnabled: Boolean,
    val onRowItemLongClick: Function1<*, *>,
    val rowFocusState: g1.p1_2,
    val secondaryListState: g0.f0_2,
    val secondaryFocusState: g1.p1_2,
    val showSeeAll: Boolean,
    val onItemClick: Function1<*, *>,
    val onItemFocus: Function1<*, *>,
    val onSeeAllClick: Function1<*, *>,
    val onItemLongClick: Function2<*, *, *>,
    val itemContent: Function3<*, *, *, *>,
    val focusKey: String?,
    val onCatalogFocus: Function2<*, *, *>,
    val hasFocusState: g1.i1_2<*>,
    val focusedIndexState: g1.i1_2<*>,
    val headerFocusRequester: b2.z_2,
    val rowFocusRequester: b2.z_2,
    val focusedRowState: g1.i1_2<*>,
    val firstItemFocusRequester: b2.z_2,
    val itemFocusRequesters: Map<*, *>,
    val focusedItemState: g1.p1_2,
    val catalogFocusRequesters: Map<*, *>,
    val focusedCatalogState: g1.p1_2,
    val seeAllFocusRequesters: Map<*, *>,
    val seeAllFocusRequester: b2.z_2,
) : Function3<Any?, Any?, Any?, Any?> {

    override fun invoke(boxScope: Any?, composerArg: Any?, changedArg: Any?): Any? {
        val scope = boxScope as e0.x_2
        val composer = composerArg as g1.n_2
        var changed = changedArg as Int
        // Rows kept per section: 2, or 3 when the full card width is above 104.
        var rowCount = 2
        if ((changed and 6) == 0) {
            changed = changed or if ((composer as g1.k0_2).f(scope)) 4 else 2
        }
        var index = 0
        val composerImpl = composer as g1.k0_2
        // All layout work runs only when U returns true for these flags; otherwise only X() is
        // called.
        if (composerImpl.U(changed and 1, (changed and 0x13) != 18)) {
            val maxWidth = scope.b()
            val spacing = LayoutTokens.spacing
            val horizontalPadding = spacing.paddingStart.value + spacing.paddingEnd.value
            val gap = spacing.horizontalGap.value
            val availableWidth = maxWidth - horizontalPadding
            // The compact flag from ProviderHolder.compactCards picks compactWidth over width;
            // fullWidth is kept for the row-count check, which ignores the flag.
            val compact = composerImpl.j(ProviderHolder.compactCards) as Boolean
            val cardStyle = this.cardStyle
            var cardWidth = cardStyle.compactWidth
            val fullWidth = cardStyle.width
            if (!compact) {
                cardWidth = fullWidth
            }
            val widthChanged = composerImpl.c(availableWidth) or composerImpl.c(cardWidth) or composerImpl.c(gap)
            var columnsValue = composerImpl.R()
            val empty = g1.m_2.a
            if (widthChanged || columnsValue === empty) {
                // n cards and n-1 gaps fit when n*card + (n-1)*gap <= available, hence (available
                // + gap) / (gap + card). With 864 available, gap 16 and card 140, 880/156 is 5.6,
                // giving 5 columns (5*140 + 4*16 = 764). coerceAtLeast(1) keeps one column when a
                // card is wider than the space.
                columnsValue = ((availableWidth + gap) / (gap + cardWidth)).toInt().coerceAtLeast(1)
                composerImpl.o0(columnsValue)
            }
            val columns = (columnsValue as Number).toInt()
            // Uses the non-compact width even when compact cards are shown, so toggling compact
            // alone never changes the row count.
            if (fullWidth.toInt() > 104) {
                rowCount = 3
            }

            // Unchecked cast: every element is assumed to be a Pair whose first value is a
            // ContentBase.
            var gridEntries = entries as List<Pair<ContentBase, Any?>>
            val entriesChanged = composerImpl.f(gridEntries) or composerImpl.d(columns) or composerImpl.d(rowCount)
            var prunedValue = composerImpl.R()
            if (entriesChanged || prunedValue === empty) {
                // Limit each catalog section to rowCount full rows
                if (columns > 1) {
                    // A section holds at most rowCount * columns cells, e.g. 2 rows of 5 give 10;
                    // with one column the entries are stored unchanged.
                    val maxItems = rowCount * columns
                    val pruned = ArrayList<Pair<ContentBase, Any?>>()
                    // Entries before the first SectionDivider or HeaderItem are copied one by one
                    // with no limit.
                    while (index < gridEntries.size) {
                        val type = gridEntries[index].component1()
                        if (type !is SectionDivider && type !is HeaderItem) {
                            pruned.add(gridEntries[index])
                            index++
                            continue
                        }
                        // A divider or header is always kept and opens a section running to the
                        // next divider, header or list end.
                        pruned.add(gridEntries[index])
                        index++
                        val group = ArrayList<Pair<ContentBase, Any?>>()
                        // Only one see-all entry is kept per section; if several appear, the last
                        // wins.
                        var seeAllEntry: Pair<ContentBase, Any?>? = null
                        while (index < gridEntries.size &&
                            gridEntries[index].first !is SectionDivider &&
                            gridEntries[index].first !is HeaderItem
                        ) {
                            // Content items keep their order whatever their type; see-all is set
                            // aside so it can follow the trimmed items.
                            if (gridEntries[index].first is SeeAllItem) {
                                seeAllEntry = gridEntries[index]
                            } else if (gridEntries[index].first is PosterItem) {
                                group.add(gridEntries[index])
                            } else {
                                group.add(gridEntries[index])
                            }
                            index++
                        }
                        // If the see-all entry would start a new row on its own,
                        // drop the last content item so it shares the previous row.
                        if (seeAllEntry != null) {
                            // One cell is reserved for see-all. With 5 columns and 10 cells, 12
                            // items give 9 plus see-all. With 5 items, (5+1) % 5 == 1, so one is
                            // dropped and 4 plus see-all fill one row. With 3 items nothing is
                            // dropped.
                            var fitShows = group.take(maxItems - 1)
                            if ((fitShows.size + 1) % columns == 1 && fitShows.size >= columns) {
                                fitShows = fitShows.dropLast(1)
                            }
                            pruned.addAll(fitShows)
                            pruned.add(seeAllEntry)
                            continue
                        }
                        pruned.addAll(group.take(maxItems))
                    }
                    gridEntries = pruned
                }
                // The pruned list, or the original when columns is 1, is handed to o0 and reused
                // until entries, columns or rowCount change.
                composerImpl.o0(gridEntries)
                prunedValue = gridEntries
            }
            val visibleEntries = prunedValue as List<*>

            // The column spec is built from cardWidth only; the columns count above is used solely
            // for pruning.
            val columnsSpec = h0.b_2(cardWidth)
            val fill = androidx.compose.foundation.layout.b_2.c
            var focusCallback = composerImpl.R()
            // The focus callback has no change check, so it is created once with the hasFocusState
            // it first sees.
            if (focusCallback === empty) {
                focusCallback = IndexedCallback(20, hasFocusState)
                composerImpl.o0(focusCallback)
            }
            val focusModifier = b2.d_2.d(b2.d_2.i(fill, focusCallback as Function1<*, *>), gridFocusRequester)
            val restoreFocus = this.restoreFocus
            val restoreChanged = composerImpl.g(restoreFocus)
            var focusRestorer = composerImpl.R()
            // Only restoreFocus is checked, so the restorer keeps the requesters, states and
            // itemFocusRequesters map it was built with until that flag changes.
            if (restoreChanged || focusRestorer === empty) {
                focusRestorer = FocusRestorer(
                    focusedIndexState,
                    headerFocusRequester,
                    rowFocusRequester,
                    focusedRowState,
                    restoreFocus,
                    firstItemFocusRequester,
                    itemFocusRequesters,
                )
                composerImpl.o0(focusRestorer)
            }
            val gridModifier = GridModifiers.decorate(b2.d_2.f(focusModifier, focusRestorer as Function0<*>))
            val tokens = LayoutTokens.spacing
            // Top padding comes from topPadding; start, end and bottom come from the spacing
            // tokens.
            val padding = e0.n1_2(tokens.paddingStart, topPadding.value, tokens.paddingEnd, tokens.paddingBottom)
            val horizontalArrangement = e0.i_2.g(tokens.horizontalGap)
            val verticalArrangement = e0.i_2.g(tokens.verticalGap)

            // visibleEntries and maxWidth are checked, so a new pruning result or width rebuilds
            // the content; the focus requester maps and focused-index, row, item and catalog
            // states are not checked.
            val contentChanged = composerImpl.f(headerItems) or composerImpl.g(showHeader) or
                composerImpl.g(headerExpanded) or composerImpl.f(sectionState) or composerImpl.f(headerState) or
                composerImpl.f(headerContent) or composerImpl.c(maxWidth) or composerImpl.f(loading) or
                composerImpl.f(rowItems) or composerImpl.f(rowListState) or composerImpl.g(restoreFocus) or
                composerImpl.f(cardStyle) or composerImpl.f(onRowItemClick) or composerImpl.f(rowItemContent) or
                composerImpl.f(onRowItemFocus) or composerImpl.g(rowEnabled) or composerImpl.f(onRowItemLongClick) or
                composerImpl.f(rowFocusState) or composerImpl.f(secondaryListState) or
                composerImpl.f(secondaryFocusState) or composerImpl.f(visibleEntries) or composerImpl.g(showSeeAll) or
                composerImpl.f(onItemClick) or composerImpl.f(onItemFocus) or composerImpl.f(onSeeAllClick) or
                composerImpl.f(onItemLongClick) or composerImpl.f(itemContent) or composerImpl.f(focusKey) or
                composerImpl.f(onCatalogFocus)
            var content = composerImpl.R()
            if (contentChanged || content === empty) {
                content = GridItemsContent(
                    headerItems,
                    loading,
                    rowItems,
                    sectionState,
                    visibleEntries,
                    showHeader,
                    headerExpanded,
                    firstItemFocusRequester,
                    headerState,
                    headerContent,
                    maxWidth,
                    focusedRowState,
                    focusedIndexState,
                    focusedItemState,
                    rowListState,
                    headerFocusRequester,
                    restoreFocus,
                    cardStyle,
                    onRowItemClick,
                    rowItemContent,
                    onRowItemFocus,
                    rowEnabled,
                    onRowItemLongClick,
                    rowFocusState,
                    catalogFocusRequesters,
                    focusedCatalogState,
                    secondaryListState,
                    secondaryFocusState,
                    seeAllFocusRequesters,
                    rowFocusRequester,
                    showSeeAll,
                    seeAllFocusRequester,
                    itemFocusRequesters,
                    onItemClick,
                    itemContent,
                    focusKey,
                    onItemFocus,
                    onSeeAllClick,
                    onItemLongClick,
                    onCatalogFocus,
                )
                composerImpl.o0(content)
            }
            // Receives the column spec, decorated modifier, gridState, padding, both arrangements
            // and the content builder.
            h0.i_2.J(
                columnsSpec,
                gridModifier,
                gridState,
                padding,
                verticalArrangement,
                horizontalArrangement,
                null,
                false,
                null,
                content as Function1<*, *>,
                composer,
                0,
                912,
            )
        } else {
            composerImpl.X()
        }
        return Unit
    }
}
