/*
 * Kinds of access event, each with a signed value: ISSUED, ENABLED and REISSUED are 1, VOID and
 * USED are -1, and the rest are 0.
 */
package com.seltenia.check.model

enum class EventType(val value: Int) {
    ISSUED(1),
    VOID(-1),
    ENABLED(1),
    USED(-1),
    REISSUED(1),
    NEW_CODE(0),
    HOLDER_CHANGE(0),
    ALIAS(0),
    DELETE_ALIAS(0);
}
