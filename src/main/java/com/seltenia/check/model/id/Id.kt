/*
 * Record returned by the document readers; Chilean reads set only the number, and Peruvian reads
 * leave birthdate null.
 */
package com.seltenia.check.model.id

import java.util.Date

class Id (
  var number: String?,
  var firstName: String?,
  var lastName: String?,
  var birthdate: Date?)
