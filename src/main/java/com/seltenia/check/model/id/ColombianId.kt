package com.seltenia.check.model.id

import java.text.ParseException
import java.text.SimpleDateFormat

object ColombianId {
  val CEDULA_TIPO_02 = 2
  val CEDULA_TIPO_03 = 3
  val TARJETA_IDENTIDAD_TIPO_I3 = 4

  val dniDateFormat = SimpleDateFormat("dd/MM/yyyy")

  @Throws(ParseException::class)
  fun readId(data: String): Id? {
    val rawData = data.toByteArray()

    // The length is counted in UTF-8 bytes, but getText indexes characters.
    if (rawData.size < 531) {
      return null
    }

    // Documento
    val id = getText(data, 48, 10)

    // Every supported type must carry "PubDSK_1" at position 24, otherwise the read is rejected;
    // a type 02 card may carry digits over positions 22..33 instead.

    val tipoCedula = getTipoCedula(rawData)
    var apellidos: String
    var nombres: String
    val birthDateString: String
    val offsetOld: Int

    if (tipoCedula == CEDULA_TIPO_02) {
      offsetOld = 0

      val pubDsk = getText(data, 24, 8)

      if (getText(data, 22, 12).toLongOrNull() == null && "PubDSK_1" != pubDsk) {
        return null
      }
    } else if (tipoCedula == CEDULA_TIPO_03) {
      offsetOld = 0

      val pubDsk = getText(data, 24, 8)

      if ("PubDSK_1" != pubDsk) {
        return null
      }
    } else if (tipoCedula == TARJETA_IDENTIDAD_TIPO_I3) {
      // This card's fields are shifted by one position.
      offsetOld = 1

      val pubDsk = getText(data, 24, 8)

      if ("PubDSK_1" != pubDsk) {
        return null
      }
    } else {
      return null
    }

    // First names: two 23-character fields.
    nombres = getText(data, offsetOld + 104, 23)

    // Parts are joined with a space, so a blank second field leaves a trailing space.
    nombres += " " + getText(data, offsetOld + 127, 23)

    // Surnames: two 23-character fields.
    apellidos = getText(data, offsetOld + 58, 23)

    apellidos += " " + getText(data, offsetOld + 81, 23)

    // Date of birth, 8 digits, YYYYMMDD format.
    birthDateString = getText(data, offsetOld + 152, 8)

    // A YYYYMMDD date is rearranged for dd/MM/yyyy, e.g. "19900315" becomes "15/03/1990".
    return Id(
      id,
      nombres,
      apellidos,
      dniDateFormat.parse(
        "${birthDateString.substring(6, 8)}/${birthDateString.substring(4, 6)}/${
          birthDateString.substring(0, 4)
        }"))
  }

  /*********************************************************************************
   * TIPO DE CEDULA
   *
   * El tipo se reconoce por los dos primeros caracteres del código:
   * "02" (HEX 30 32), "03" (HEX 30 33) o "I3" (tarjeta de identidad).
   */

  fun getTipoCedula(rawData: ByteArray): Int {
    if (rawData[0] == 48.toByte() && rawData[1] == 50.toByte()) {
      return CEDULA_TIPO_02
    }
    if (rawData[0] == 48.toByte() && rawData[1] == 51.toByte()) {
      return CEDULA_TIPO_03
    }
    if (rawData[0] == 73.toByte() && rawData[1] == 51.toByte()) {
      return TARJETA_IDENTIDAD_TIPO_I3
    }
    // Zero marks an unknown type, and readId then returns null.
    return 0
  }

  // Reads j characters starting at i, leaving out NUL characters and spaces.
  fun getText(data: String, i: Int, j: Int): String {
    var i = i
    var j = j

    j = j + i - 1

    var text = ""

    while (j >= i && data[j] == '\u0000' && data[j] == ' ') {
      j--
    }

    while (i <= j) {
      if (data[i] == '\u0000' || data[i] == ' ') {
        i++

        continue
      }

      // Blanks and NULs inside the range are dropped too, so "AB C" yields "ABC".
      text += data[i]

      i++
    }

    return text
  }
}
