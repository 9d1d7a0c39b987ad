package com.seltenia.check.di.module

import com.seltenia.check.model.RateData
import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonReader
import com.squareup.moshi.ToJson

/**
 * Adapter responsable del mapeo de RateData.
 *
 * El campo rate puede llegar como un objeto con el campo name, como un string o como nulo;
 * cualquier otro valor se ignora.
 */
class RateDataAdapter {
  /**
   * Accepts a plain string, an object holding name, or null; any other token is consumed and
   * yields null.
   */
  @FromJson
  fun fromJson(reader: JsonReader): RateData? {
    return when (reader.peek()) {
      JsonReader.Token.STRING -> RateData(reader.nextString())

      JsonReader.Token.BEGIN_OBJECT -> {
        var name: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
          if (reader.nextName() == "name") {
            if (reader.peek() == JsonReader.Token.NULL) {
              // A JSON null name is consumed so the reader advances, and RateData gets a null
              // name.
              name = reader.nextNull()
            } else {
              name = reader.nextString()
            }
          } else {
            reader.skipValue()
          }
        }
        reader.endObject()
        RateData(name)
      }

      JsonReader.Token.NULL -> {
        reader.nextNull<Unit>()
        null
      }

      else -> {
        // Numbers, booleans and arrays are consumed whole so the next field is read from the right
        // position.
        reader.skipValue()
        null
      }
    }
  }

  /**
   * Writes only the name as a plain string, so the object form comes back as the string form.
   */
  @ToJson
  fun toJson(rate: RateData?) = rate?.name
}
