/*
 * Plain mutable holder for one access record: id, code, date and gate.
 */
package com.seltenia.check.model

class Access(var id: String?, var code: String?, var date: String?, var gate: String)
