package com.seltenia.check.fragment

import android.os.Bundle
import com.seltenia.check.BaseFragment
import com.seltenia.check.CrowderCheckApplication
import com.seltenia.check.api.EventsApi
import com.seltenia.check.di.module.NotificationService
import javax.inject.Inject
import rx.Subscription
import rx.subscriptions.CompositeSubscription

abstract class ApiFragment : BaseFragment() {
  @Inject
  lateinit var api: EventsApi

  @Inject
  lateinit var integrationService: NotificationService

  protected var subscriptions = CompositeSubscription()

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Injection happens here, so api and integrationService cannot be used before onCreate.
    CrowderCheckApplication.appComponent.inject(this)
  }

  /**
   * The subscription is held until the next onPause unsubscribes it, also when it starts before
   * the first onResume.
   */
  fun apiCall(call: (EventsApi) -> Subscription){
    subscriptions.add(call(api))
  }

  override fun onResume() {
    super.onResume()
    // clear() in onPause keeps the set usable; only one that was unsubscribed is replaced.
    if (subscriptions.isUnsubscribed) subscriptions = CompositeSubscription()
  }

  override fun onPause() {
    super.onPause()
    // Unsubscribes pending calls when leaving the foreground, so their results never reach a
    // paused screen.
    subscriptions.clear()
  }
}
