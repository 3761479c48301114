// Stand-in for appcompat's Toolbar menu-item click listener (appcompat is not on the class path): its toolbar.
package toolbarsupport

class ToolbarMenuListener(@JvmField val toolbar: Any?)
