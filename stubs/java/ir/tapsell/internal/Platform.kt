// Stand-in for the Tapsell SDK core (ir.tapsell:tapsell, not served by the registry): the platforms
// an app using the SDK may be built with.
package ir.tapsell.internal

enum class Platform { Unknown, Android, Cordova, Flutter, ReactNative, Unity, Invalid }
