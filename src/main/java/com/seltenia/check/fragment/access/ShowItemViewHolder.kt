/*
 * Binds one Show into a list row with its name, date and thumbnail, where tapping the row opens
 * that show's sectors. The swipe action changes with the show's state: a show with events still
 * pending sync gets an orange forced-sync action. Any other show gets a trash action that removes
 * it in the background and then tells the owning ShowsFragment to drop it.
 */
package com.seltenia.check.fragment.access

import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.seltenia.check.R
import com.seltenia.check.databinding.EventShowItemBinding
import com.seltenia.check.fragment.util.RecyclerViewHolder
import com.seltenia.check.model.Show
import com.seltenia.check.util.colorOf
import com.seltenia.check.util.hide
import com.seltenia.check.util.imageUrl
import com.seltenia.check.util.show
import com.seltenia.check.util.toReadableFormat
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ShowItemViewHolder(
    private val binding: EventShowItemBinding,
    val fragment: ShowsFragment
) : RecyclerViewHolder<Show>(binding.root) {

    override fun bind(show: Show) {
        // Raises the fling velocity the swipe layout needs, so a light flick does not reveal the
        // action.
        binding.swipeLayout.setMinFlingVelocity(1000)
        binding.eventName.text = show.eventName
        binding.showName.text = show.name
        binding.showDate.text = show.startDate?.toReadableFormat()
        // The thumbnail is loaded with rounded corners of radius 15.
        binding.eventImage.imageUrl(show.thumbImage, listOf(RoundedCorners(15)))
        binding.eventContainer.setOnClickListener {
            fragment.navigateTo(SectorsFragment.withShow(show))
        }

        // The pending-sync check decides the icon, the background colour and what the swipe button
        // does.
        if (show.hasPendingEventToSync()) {
            binding.syncShow.show()
            binding.syncShow.setImageResource(R.drawable.ic_out_of_sync)
            binding.swipeButton.setBackgroundResource(R.drawable.ic_rotate)
            binding.swipeContainer.setOnClickListener {
                // Starts a forced sync of this show instead of deleting it, since it still has
                // events waiting to be sent.
                fragment.application.startSync(show, force = true)
            }
            binding.swipeContainer.setBackgroundColor(
                fragment.requireContext().colorOf(
                    R.color.orange
                )
            )
        } else {
            binding.syncShow.hide()
            binding.swipeContainer.setBackgroundColor(
                fragment.requireContext().colorOf(
                    R.color.remove
                )
            )
            binding.swipeButton.setBackgroundResource(R.drawable.ic_trash)
            binding.swipeContainer.setOnClickListener {
                // remove() runs on the IO dispatcher; the removing flag is then saved and the
                // fragment updated on the main dispatcher, so list changes happen on the UI
                // thread.
                GlobalScope.launch(Dispatchers.IO) {
                    show.remove()
                    withContext(Dispatchers.Main) {
                        // The show is marked as removing and saved before ShowsFragment.removeShow
                        // is called.
                        show.removing = true
                        show.save()
                        fragment.removeShow(show)
                    }
                }
            }
        }
    }
}
