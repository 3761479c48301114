package app.profile

import androidx.compose.ui.unit.dp

// The profile editor's layout (ProfileEditScreen): its widest, the avatar column on the left and
// the gaps around the divider between the columns.
val EditorMaxWidth = 980.dp
val AvatarColumnWidth = 280.dp
val AvatarColumnTopInset = 8.dp
val AvatarSize = 120.dp
val DividerGap = 24.dp

// The create screen's layout (CreateProfileContent): its widest, the preview column and the gaps
// around the divider.
val CreateProfileCardMaxWidth = 980.dp
val ProfilePreviewColumnWidth = 280.dp
val ProfilePreviewAvatarSize = 120.dp
val ProfileSectionSpacing = 24.dp
