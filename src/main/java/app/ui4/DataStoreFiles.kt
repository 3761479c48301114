package app.ui4

import android.content.Context
import java.io.File

/** The preferences DataStore file [name] of this app, as [AppHelpers.getDataStoreFile] places it. */
fun Context.getDataStoreFile(name: String): File = AppHelpers.getDataStoreFile(this, name)
