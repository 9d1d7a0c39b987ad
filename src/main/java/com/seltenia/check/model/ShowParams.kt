/*
 * Bundles a show id, a key and an optional blacklist of strings.
 */
package com.seltenia.check.model

data class ShowParams(val id:Long,val key:String,val blacklist:List<String>?)
