package com.seltenia.check.di.module

import com.squareup.moshi.JsonQualifier

/**
 * Anotacion que se utiliza para especificar un conversor de JSON a RateData especifico
 * @see RateDataAdapter
 */
@JsonQualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class RateQualifier
