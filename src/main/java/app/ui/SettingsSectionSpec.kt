package app.ui

import androidx.compose.ui.graphics.vector.ImageVector

/** Spec for one settings section; it never carries a raw icon resource. */
data class SettingsSectionSpec(
    val category: SettingsCategory,
    val title: String,
    val icon: ImageVector?,
    val destination: SectionSource,
) {
    /** How the section opens, under the name the section pick reads. */
    val kind: SectionSource get() = destination

    // The hash keeps a slot for the always-null raw icon resource.
    override fun hashCode(): Int {
        // The fixed null slot adds 0, so the hash is ((category*31 + title)*31 + icon)*961 +
        // destination, where 961 is 31 squared.
        val base = (category.hashCode() * 31 + title.hashCode()) * 31
        return (base + (icon?.hashCode() ?: 0)) * 961 + destination.hashCode()
    }

    override fun toString(): String =
        "SettingsSectionSpec(category=" + category + ", title=" + title + ", icon=" + icon +
            ", rawIconRes=null, destination=" + destination + ")"
}
