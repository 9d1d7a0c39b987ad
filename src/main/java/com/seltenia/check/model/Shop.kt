/*
 * Shop with a mutable numeric id and a base domain string.
 */
package com.seltenia.check.model

class Shop(var id: Long, var baseDomain: String)
