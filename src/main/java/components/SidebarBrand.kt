package components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** The app brand the sidebar shows in place of a profile: the brand logo. */
@Composable
fun SidebarBrand(modifier: Modifier, contentDescription: String?) = branding.BrandLogo(modifier, contentDescription)
