/*
 * Groups event access records with a nullable access key and show id.
 */
package com.seltenia.check.model

class WriteEventsRequest(
  var events: List<EventAccessData>,
  var accessKey: String?,
  var showId: Long?)
