/*
 * Singleton-scoped Dagger component built from AppModule, ApiModule and NetworkModule. Each inject
 * method fills the @Inject members of an already created SocketService, ApiService or ApiFragment,
 * and it must be called before those members are used.
 */
package com.seltenia.check.di.component

import com.seltenia.check.di.module.ApiModule
import com.seltenia.check.di.module.AppModule
import com.seltenia.check.di.module.NetworkModule
import com.seltenia.check.fragment.ApiFragment
import com.seltenia.check.service.ApiService
import com.seltenia.check.service.SocketService
import dagger.Component
import javax.inject.Singleton

@Singleton
@Component(modules = [AppModule::class, ApiModule::class, NetworkModule::class])
interface AppComponent {

    fun inject(socketService: SocketService)

    fun inject(apiService: ApiService)

    fun inject(apiFragment: ApiFragment)
}
