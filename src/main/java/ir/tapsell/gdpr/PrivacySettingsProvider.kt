package ir.tapsell.gdpr

/**
 * Holds the privacy settings and the user consent status.
 */
object PrivacySettingsProvider {
    var userConsentStatus: UserConsentStatus = UserConsentStatus.UNKNOWN
        private set
    var sdkConsentStatus: Boolean = true
        private set

    /**
     * The Installation source of this App
     */
    var installationSource: String = ""
        private set

    internal val isUserConsentApproved: Boolean
        get() {
            return when (userConsentStatus) {
                UserConsentStatus.APPROVED -> true
                UserConsentStatus.REJECTED -> false
                // Without an explicit choice, consent is only withheld for Google Play installs
                UserConsentStatus.UNKNOWN -> installationSource != "com.android.vending"
            }
        }

    /**
     * register the consent status of the user
     */
    fun registerUserConsentStatus(consent: Boolean): UserConsentStatus {
        userConsentStatus = if (consent) {
            UserConsentStatus.APPROVED
        } else {
            UserConsentStatus.REJECTED
        }
        return userConsentStatus
    }

    /**
     * register the source from which this App was installed
     */
    fun registerInstallationSource(source: String) {
        installationSource = source
    }

    /**
     * register the consent status of the SDK
     */
    fun registerSdkConsentStatus(consent: Boolean) {
        sdkConsentStatus = consent
    }
}
