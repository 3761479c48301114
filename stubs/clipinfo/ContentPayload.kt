// Stand-in for androidx.core's InputContentInfoCompat API 25 form under the renamed package clipinfo: the platform class.
package clipinfo

typealias ContentPayload = android.view.inputmethod.InputContentInfo
