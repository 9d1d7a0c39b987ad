/*
 * Holds a user's id, name, tokens and roles, and answers role membership and whether the access
 * token is non-empty.
 */
package com.seltenia.check.model

class User {
  var id: Long? = null
  var username: String = ""
  var access_token = ""
  var refresh_token = ""
  var roles: List<String> = emptyList()

  fun hasRol(rol: String): Boolean {
    return roles.contains(rol)
  }

  fun hasToken(): Boolean {
    return access_token.isNotEmpty()
  }
}
