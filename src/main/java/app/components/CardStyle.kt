package app.components

/** A card's style as the home content card takes it ([app.home.HomeComposables.ContentCard]); callers only pass it. */
class CardStyle
