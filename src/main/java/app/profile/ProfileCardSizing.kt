package app.profile

import androidx.compose.ui.unit.dp

// The sizes the profile grid (ProfileGridContent) lays its cards out with: a card is as wide as a
// profile tile (ProfileScreenSizing.ItemWidth), cards sit 24 dp apart as in the profile row of the
// profile screen, and 16 dp apart when the row would overflow.
val ProfileCardWidth = ProfileScreenSizing.ItemWidth
val ProfileCardSpacing = 24.dp
val ProfileCardCompactSpacing = 16.dp
