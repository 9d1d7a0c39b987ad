/*
 * Maps a torch kind and its on/off state to a drawable resource. For example, FLASH.getIcon(true)
 * gives ic_btn_flash_on.
 */
package com.seltenia.check.fragment.access.reader

import com.seltenia.check.R

enum class TorchIcon {
    LASER {
        override fun getIcon(torch: Boolean): Int =
            if (torch) R.drawable.ic_btn_laser_on else R.drawable.ic_btn_laser_off
    },
    FLASH {
        override fun getIcon(torch: Boolean): Int =
            if (torch) R.drawable.ic_btn_flash_on else R.drawable.ic_btn_flash_off
    };
    abstract fun getIcon(torch: Boolean): Int
}
