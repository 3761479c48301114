// Stand-in for androidx.activity's ActivityResultContract under its shortened name (h.c_2), written for this project.
package h

typealias c_2 = androidx.activity.result.contract.ActivityResultContract<*, *>
