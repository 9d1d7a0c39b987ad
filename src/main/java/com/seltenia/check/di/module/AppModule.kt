/*
 * Supplies the one application instance passed in at construction, both as a Context and as
 * CrowderCheckApplication.
 */
package com.seltenia.check.di.module

import android.content.Context
import com.seltenia.check.CrowderCheckApplication
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class AppModule(val app: CrowderCheckApplication) {


    @Provides
    @Singleton
    fun provideContext(): Context = app

    @Provides
    @Singleton
    fun provideApplication(): CrowderCheckApplication = app
}
