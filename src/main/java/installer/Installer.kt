package installer

import android.content.Context
import android.os.Build
import java.io.File
import yb.UpdateInstaller

/** Whether this app may install packages (the "install unknown apps" permission from API 26). */
fun Context.canInstallPackages(): Boolean =
    Build.VERSION.SDK_INT < 26 || packageManager.canRequestPackageInstalls()

/** Installs a downloaded update in the foreground: the system asks the user to confirm. */
fun Context.installApk(apk: File) {
    UpdateInstaller.install(this, apk, false, true)
}
