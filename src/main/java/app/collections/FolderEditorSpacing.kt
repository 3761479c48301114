package app.collections

import androidx.compose.ui.unit.Dp
import app.design.tokens.AppSpacing

/*
 * The folder editor's gaps (CollectionEditorItems) on the spacing scale: the small gap under a
 * label (8), the medium gap between chips and rows (12), and the square preview button (48).
 */
val AppSpacing.Companion.smallGap: Dp get() = sm
val AppSpacing.Companion.mediumGap: Dp get() = md
val AppSpacing.Companion.iconButtonSize: Dp get() = xxxl
