package app.ui.model

/**
 * The actions of a link slot in rendered text. [app.ui.compose.ComposeSlotLambda] builds its link
 * slot (kind 1) around it and reads the link itself from the slot's argument, so no member is read.
 */
class LinkActions
