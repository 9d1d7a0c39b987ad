/*
 * Mutable record of a holder's names, document type and number, and face source; every field is
 * nullable.
 */
package com.seltenia.check.model

data class TicketHolder (
  var firstName: String?,
  var lastName: String?,
  var documentType: String?,
  var documentNumber: String?,
  var faceSource: String?)
