package com.seltenia.check.model.id

import java.text.ParseException
import java.text.SimpleDateFormat

object ArgentinianId {
  /**
   * Shared across calls; SimpleDateFormat is not thread-safe, so reads must not run concurrently.
   */
  val dniDateFormat = SimpleDateFormat("dd/MM/yyyy")

  @Throws(ParseException::class)
  fun readId(data: String): Id? {
    // Fields are trimmed, so padding around the '@' separators is ignored.
    val list = data.split("@").map { e -> e.trim() }

    if (data.startsWith("@") && list.size > 8) {
      // Format starting with '@': number at 1, surname at 4, names at 5, birth date at 7.

      val number = list[1]
      val firstName = list[5]
      val lastName = list[4]
      // Throws ParseException when the field is not dd/MM/yyyy.
      val birthdate = dniDateFormat.parse(list[7])

      return Id(number, firstName, lastName, birthdate)
    } else if (list.size > 6) {
      // Other format: surname at 1, names at 2, number at 4, birth date at 6.

      val number = list[4]
      val firstName = list[2]
      val lastName = list[1]
      val birthdate = dniDateFormat.parse(list[6])

      return Id(number, firstName, lastName, birthdate)
    }

    return null
  }
}
