/*
 * Keeps one process-wide platform value, Unknown until set; setPlatform matches names
 * case-insensitively, and any unmatched name becomes Invalid.
 */
package ir.tapsell.internal

private var currentPlatform = Platform.Unknown

fun isAndroidNative() = platform() == Platform.Android
fun isCordova() = platform() == Platform.Cordova
fun isFlutter() = platform() == Platform.Flutter
fun isReactNative() = platform() == Platform.ReactNative
fun isUnity() = platform() == Platform.Unity

fun setPlatform(value: String) {
    currentPlatform = Platform.values().firstOrNull { it.name.equals(value, true) }
        ?: Platform.Invalid
}

fun platform() = currentPlatform
