/*
 * Position marker built from a show id and a sort id, and ReadEventsRequest carries it as an
 * optional field.
 */
package com.seltenia.check.model

class LastEvaluatedKey(var showId: Long?, var sortId: String?)
