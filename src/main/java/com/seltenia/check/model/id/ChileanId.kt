package com.seltenia.check.model.id

import android.net.Uri

object ChileanId {
  fun readId(data: String): Id? {
    // The code holds a registry URL whose RUN query parameter is the document number.

    if (data.startsWith("https://portal.sidiv.registrocivil.cl/")) {
      // getQueryParameter returns null when RUN is absent, leaving the number null.
      val uri = Uri.parse(data)

      // Only the number is available; name and birth date stay null.
      return Id(uri.getQueryParameter("RUN"), null, null, null)
    }

    return null
  }
}
