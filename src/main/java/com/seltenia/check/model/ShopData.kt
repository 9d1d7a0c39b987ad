/*
 * Carries an optional external id and external order id, both nullable.
 */
package com.seltenia.check.model

data class ShopData(var externalId: Long? = null, var externalOrderId: Long? = null)
