/*
 * Data class holding one mutable, nullable name, so two instances are equal when their names
 * match.
 */
package com.seltenia.check.model

data class RateData(var name: String?)
