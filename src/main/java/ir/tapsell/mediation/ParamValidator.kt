/*
 * Validates extras maps: the map must be non-empty and every value non-null and shorter than 30
 * characters.
 */
package ir.tapsell.mediation

class ParamValidator {
    companion object {
        @JvmStatic
        fun isShortValue(value: String?): Boolean =
            value != null && value.length < 30

        @JvmStatic
        fun hasInvalidEntries(map: Map<String, String?>): Boolean {
            // True means reject, so an empty map is treated as invalid.
            if (map.isEmpty()) {
                return true
            }
            for ((k, v) in map) {
                if (k == null || v == null || !isShortValue(v)) {
                    return true
                }
            }
            return false
        }
    }
}
