/*
 * Renders a header for one show, with its event name and start date. When header options are on,
 * it also shows action icons for sync, socket connection and a menu. The sync and socket icons are
 * repainted from SyncShow and SocketStatusEvent EventBus events, delivered on the main thread only
 * between onResume and onPause. onResume also reloads the show from storage so the sync icon
 * catches up on anything missed while paused. The show and the options flag come in through
 * chaining setters, are saved as showId and headerOptions, and are reloaded through Show.get when
 * the fragment is recreated.
 */
package com.seltenia.check.fragment.access

import android.os.Bundle
import androidx.core.content.ContextCompat
import com.seltenia.check.BaseFragment
import com.seltenia.check.R
import com.seltenia.check.databinding.ShowHeaderBinding
import com.seltenia.check.fragment.access.option.OptionsFragment
import com.seltenia.check.model.Show
import com.seltenia.check.prefs
import com.seltenia.check.service.SocketStatus
import com.seltenia.check.service.SocketStatusEvent
import com.seltenia.check.service.SyncShow
import com.seltenia.check.util.FragmentViewBindingDelegate
import com.seltenia.check.util.minutesToMillis
import com.seltenia.check.util.rotateAnimation
import com.seltenia.check.util.show
import com.seltenia.check.util.toReadableFormat
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ShowHeaderStatusFragment : BaseFragment() {

    override fun layout(): Int = R.layout.show_header

    private val binding by FragmentViewBindingDelegate(ShowHeaderBinding::class.java, this)

    /**
     * bindView reads both of these fields, so set them through withShow and showHeaderOptions
     * before the view is bound.
     */
    var show: Show? = null
    var showHeaderOptions: Boolean = false

    override fun bindView() {
        super.bindView()
        binding.eventName.text = show?.eventName
        binding.showDate.text = show?.startDate?.toReadableFormat()
        // The action row, its click handlers and the first socket icon paint exist only when
        // header options are on; otherwise only the name and date are filled.
        if (showHeaderOptions) {

            binding.actionLayout.show()
            binding.syncImage.setOnClickListener {
                // The sync tap forces a sync of this show but does not touch the icon itself,
                // which changes only through updateShowSyncStatus.
                application.startSync(
                    show!!,
                    force = true
                )
            }
            binding.socketImage.setOnClickListener {
                // The socket tap does not reconnect anything; it re-reads the socket service's
                // current status and repaints the icon through the same handler the EventBus uses.
                onSocketStatus(SocketStatusEvent(application.socketService.status))
            }
            binding.menuImage.setOnClickListener {
                // With no configuration PIN the menu opens OptionsFragment directly; with one, a
                // PinFragment checks the stored encrypted PIN and navigates to OptionsFragment on
                // success, with an AccessControlFragment for the same show set as its parent.
                if (prefs.configurationPin == null) {
                    navigateTo(OptionsFragment(show!!))
                } else {
                    navigateTo(PinFragment(prefs.configurationPin!!, encrypted = true, onSuccess = {
                        it.navigateTo(OptionsFragment(show!!))
                    }).withParent(AccessControlFragment().withShow(show!!)))
                }
            }
            // Paints the socket icon at bind time, since a SocketStatusEvent may not arrive until
            // the status next changes.
            onSocketStatus(SocketStatusEvent(application.socketService.status))
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: SyncShow) {
        // SyncShow events for other shows are ignored, and a matching event must carry a non-null
        // sync flag.
        if (event.showId == show?.id!!) {
            updateShowSyncStatus(
                event.showId,
                event.sync!!,
                event.lastSync,
                event.hasError
            )
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSocketStatus(socketStatus: SocketStatusEvent) {
        // Only CONNECTED and DISCONNECTED change the icon; any other status leaves the previous
        // drawable in place.
        when (socketStatus.status) {
            SocketStatus.CONNECTED -> {
                binding.socketImage.setImageDrawable(
                    ContextCompat.getDrawable(context!!, R.drawable.ic_socket_ok)
                )
            }
            SocketStatus.DISCONNECTED -> {
                binding.socketImage.setImageDrawable(
                    ContextCompat.getDrawable(context!!, R.drawable.ic_socket_no)
                )
            }
            else -> {}
        }
    }

    fun updateShowSyncStatus(
        showId: Long?,
        sync: Boolean,
        lastSync: Long?,
        hasError: Boolean
    ) {
        // Stops any earlier rotation first, so the icon stops spinning once a sync has finished.
        binding.syncImage.clearAnimation()
        // The cases are checked in order: a running sync spins ic_sync, a show never synced shows
        // ic_sync_no, and otherwise the age of lastSync decides; hasError and showId are not used
        // here.
        when {
            sync -> {
                binding.syncImage.setImageDrawable(
                    ContextCompat.getDrawable(context!!, R.drawable.ic_sync)
                )
                binding.syncImage.rotateAnimation()
            }
            lastSync == null -> {
                binding.syncImage.setImageDrawable(
                    ContextCompat.getDrawable(context!!, R.drawable.ic_sync_no)
                )
            }
            else -> {
                val now = System.currentTimeMillis()
                when {
                    // For example, a lastSync five minutes ago fails the ten-minute test and
                    // passes the two-minute one, giving ic_sync_no; one taken a minute ago falls
                    // through to ic_sync_ok.
                    lastSync + 10.minutesToMillis() < now -> {
                        binding.syncImage.setImageDrawable(
                            ContextCompat.getDrawable(context!!, R.drawable.ic_sync_no)
                        )
                    }
                    lastSync + 2.minutesToMillis() < now -> {
                        binding.syncImage.setImageDrawable(
                            ContextCompat.getDrawable(context!!, R.drawable.ic_sync_no)
                        )
                    }
                    else -> {
                        binding.syncImage.setImageDrawable(
                            ContextCompat.getDrawable(context!!, R.drawable.ic_sync_ok)
                        )
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        EventBus.getDefault().register(this)
        // Refreshes from the stored show, since events posted while paused were not received;
        // synchronizing must be non-null, and updateShowSyncStatus handles a missing lastSync.
        if (show != null) {
            show = Show.get(show?.id)
            updateShowSyncStatus(
                show?.id!!,
                show?.synchronizing!!,
                show?.lastSync,
                false
            )
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Restores both the show and the options flag, which bindView needs, from the keys written
        // in onSaveInstanceState.
        if (savedInstanceState != null && savedInstanceState.containsKey("showId")) {
            show = Show.get(savedInstanceState.getLong("showId"))
            showHeaderOptions = savedInstanceState.getBoolean("headerOptions")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only the show is restored at this point; the options flag is read back in
        // onActivityCreated.
        savedInstanceState?.takeIf { it.containsKey("showId") }?.let {
            show = Show.get(it.getLong("showId"))
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saving requires a show to be set, because its id is stored with a non-null assertion.
        outState.putLong(
            "showId",
            show?.id!!
        )
        outState.putBoolean("headerOptions", showHeaderOptions)
    }

    fun withShow(show: Show): ShowHeaderStatusFragment {
        this.show = show
        return this
    }

    fun showHeaderOptions(showHeaderOptions: Boolean): ShowHeaderStatusFragment {
        this.showHeaderOptions = showHeaderOptions
        return this
    }

    override fun onPause() {
        super.onPause()
        // Pairs with the register call in onResume, so events are received only while the fragment
        // is resumed.
        EventBus.getDefault().unregister(this)
    }
}
