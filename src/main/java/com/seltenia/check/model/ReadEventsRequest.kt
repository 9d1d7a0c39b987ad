/*
 * Event read request holding a show id, a token and a LastEvaluatedKey, and all three may be null.
 */
package com.seltenia.check.model

class ReadEventsRequest(var showId: Long?, var token: String?, var lastEvaluatedKey: LastEvaluatedKey?)
