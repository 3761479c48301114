/*
 * Chooses which APK asset of a release to install on this device. It tries, in order: the only APK
 * if there is exactly one, the first APK matching a device ABI in the device's own preference
 * order, a name that looks universal, a name with no listed ABI, and finally the first APK.
 */
package update

import android.os.Build
import com.sysalin.tv.data.remote.dto.GitHubAssetDto

object ApkAssetSelector {
    val preferredAbis = listOf(
        "arm64-v8a",
        "armeabi-v7a",
        "x86_64",
        "x86"
    )

    fun selectApkAsset(assets: List<GitHubAssetDto>): GitHubAssetDto? {
        val apkAssets = assets.filter { it.name.endsWith(".apk", ignoreCase = true) }
        if (apkAssets.isEmpty()) return null
        if (apkAssets.size == 1) return apkAssets.first()

        val deviceAbis = Build.SUPPORTED_ABIS?.toList().orEmpty()
        // An asset matches an ABI only if its name does not also contain a longer listed ABI that
        // includes it, so for x86 the file app-x86_64.apk is skipped.
        deviceAbis.forEach { abi ->
            val match = apkAssets.firstOrNull { asset ->
                asset.name.contains(abi, ignoreCase = true) &&
                    preferredAbis.none { other ->
                        other != abi && other.contains(abi, ignoreCase = true) &&
                            asset.name.contains(other, ignoreCase = true)
                    }
            }
            if (match != null) return match
        }

        val universal = apkAssets.firstOrNull { asset ->
            val lower = asset.name.lowercase()
            lower.contains("universal") || lower.contains("all") || lower.contains("universal-release")
        }
        if (universal != null) return universal

        val nonAbiSpecific = apkAssets.firstOrNull { asset ->
            preferredAbis.none { abi -> asset.name.contains(abi, ignoreCase = true) }
        }
        return nonAbiSpecific ?: apkAssets.first()
    }
}
