/*
 * Enumerates three date ranges, each giving a string resource id for its label through text() and
 * a string through value(); ALL does not override value(), so it returns the shared default.
 */
package com.seltenia.check.fragment.search

import com.seltenia.check.R

enum class DateRangeType {
    TODAY {
        override fun text(): Int {
            return R.string.today
        }

        override fun value(): String {
            return "today"
        }
    },
    WEEK {
        override fun text(): Int {
            return R.string.week
        }

        override fun value(): String {
            return "week"
        }
    },
    ALL {
        override fun text(): Int {
            return R.string.all
        }
    };

    open fun value(): String {
        return ""
    }

    abstract fun text(): Int
}
