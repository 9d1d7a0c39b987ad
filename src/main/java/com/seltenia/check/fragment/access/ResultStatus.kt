/*
 * The outcomes a code check can report.
 */
package com.seltenia.check.fragment.access

enum class ResultStatus {
	INVALID,
	VALID,
	USED,
	OTHER_SECTOR,
	VOID,
	INVALID_CODE,
	INVALID_AGE,
	INVALID_ACL,
	WRONG_FACE,
	ALREADY_HAS_ALIAS
}
