/*
 * Request body holding a ticket id, an access key, a show id and a non-null face source.
 */
package com.seltenia.check.model

class FaceEnrollmentRequest(var ticketId: String?, var accessKey: String?, var showId: Long?, var faceSource: String)
