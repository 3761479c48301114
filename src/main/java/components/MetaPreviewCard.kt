package components

import app.ui4.CardRenderers

/** Compiled form of the catalog poster card under the name the person screen imports: [CardRenderers.MetaPreviewCard] itself. */
val MetaPreviewCard = CardRenderers::MetaPreviewCard
