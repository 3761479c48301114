package app.ondemand

/** What a [Line] is: a marker type; no file reads a member of it. */
interface ActionContinuation

/** The control a [Line] belongs to: the update's APK downloader, which the update view model holds as `apkDownloader`. */
typealias ApkDownloader = update.UpdateHttpClient
