package ir.tapsell.gdpr

/**
 * User consent status:
 * * APPROVED
 * * REJECTED
 * * UNKNOWN
 *
 * You can use [ifKnown] or [ifSelectedByUser]
 */
enum class UserConsentStatus(val value: Boolean? = null) {
    APPROVED(true), REJECTED(false), UNKNOWN(null);

    /**
     * @param action execute if user consent is not [UserConsentStatus.UNKNOWN]
     */
    fun ifKnown(action: (UserConsentStatus) -> Unit) {
        if (isUnknown) return
        action(this)
    }

    /**
     * @param action execute if user consent is known by user (in other words if consent value is not null)
     */
    fun ifSelectedByUser(action: (Boolean) -> Unit) = value?.let { action(it) }

    companion object {
        /**
         * return [UserConsentStatus] from its ID
         */
        fun fromInt(value: Int) = enumValues<UserConsentStatus>()[value]
    }

    val isUnknown: Boolean
        get() = this == UNKNOWN
}
