/*
 * Outcome of checking one read code: matched attendee, status, ACL entry, source and alias flag.
 */
package com.seltenia.check.fragment.access

import com.seltenia.check.model.ACLEntry
import com.seltenia.check.model.Attendee

class CodeResult(var attendee: Attendee?,
    var status: CodeResultStatus,
    var aclEntry: ACLEntry? = null,
    val source: Source,
    val code: String,
    val isAlias: Boolean = false)
