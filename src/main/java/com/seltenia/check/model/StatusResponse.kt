/*
 * Holds one integer status code from a response.
 */
package com.seltenia.check.model

data class StatusResponse(val statusCode: Int)
