package app.ui4

/** Which part of a profile the profile editor is changing: the avatar image or the background. */
enum class AvatarKind {
    Avatar,
    Background,
}
