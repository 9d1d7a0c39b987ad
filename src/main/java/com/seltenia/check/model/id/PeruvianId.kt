package com.seltenia.check.model.id

object PeruvianId {
  fun readId(data: String): Id? {
    // Expected: "01", the 8-digit number and the first surname in one word,
    // then the second surname and the first name, separated by spaces.

    val list = data.split(" ").filterNot { e -> e.isEmpty() }

    if (data.startsWith("01") && list.size > 2) {
      // For "01" + "12345678" + "ABC", the number is "12345678".
      val number = list[0].substring(2, 10)
      val firstName = list[2]
      // Requires a first token of at least 10 characters, otherwise substring throws.
      val lastName = list[0].substring(10, list[0].length) + " " + list[1]

      return Id(number, firstName, lastName, null)
    }

    return null
  }
}
