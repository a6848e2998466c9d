package com.alleFen.utils

/**
 * Number parsing for text the server sends as numbers: unreadable or missing text counts as 0.
 */
class NumberUtils {
    companion object {
        @JvmStatic
        fun string2double(text: String?): Double {
            if (text.isNullOrBlank()) return 0.0
            return text.trim().toDoubleOrNull() ?: 0.0
        }

        @JvmStatic
        fun string2Int(text: String?): Int {
            if (text.isNullOrBlank()) return 0
            return text.trim().toIntOrNull() ?: string2double(text).toInt()
        }

        /** Whether the text is a whole number ("8", "8.0"), so it can be shown without decimals. */
        @JvmStatic
        fun isInteger(text: String?): Boolean {
            if (text.isNullOrBlank()) return false
            val value = text.trim().toDoubleOrNull() ?: return false
            return value == Math.floor(value) && !value.isInfinite()
        }
    }
}
