package app.profile

/** What the PIN overlay asks for, under the name MultiActionLambda's kind 0 casts to: the build's [PinDialogMode]. */
interface ContentItem
