/*
 * Carries a list of Access entries together with a key and show id.
 */
package com.seltenia.check.model

class SyncToServerRequest(var access: List<Access>, var key: String?, var showId: String?)
