/*
 * Scanner screen that builds an access list from a scanned code of the form "ACL#name#url".
 * readCode validates the code and starts downloadFile, which fetches the url's text on a
 * background thread. createAclFromFile then keeps each non-empty line as a code and switches the
 * UI from read mode to a form showing the count and an editable name. Pressing the create button
 * runs saveACL, which stores one ACL and one ACLEntry per code, both tied to showId, and leaves
 * the screen. The codes list is written by the download thread and read by saveACL.
 */
package com.seltenia.check.fragment.search

import android.os.Bundle
import android.view.View
import android.widget.Toast
import com.seltenia.check.R
import com.seltenia.check.databinding.NewAclFragmentBinding
import com.seltenia.check.fragment.access.ReaderFragment
import com.seltenia.check.fragment.access.Source
import com.seltenia.check.fragment.access.reader.CodeType
import com.seltenia.check.model.ACL
import com.seltenia.check.model.ACLEntry
import com.seltenia.check.util.FragmentViewBindingDelegate
import com.seltenia.check.util.Logger
import com.seltenia.check.util.gone
import com.seltenia.check.util.hide
import com.seltenia.check.util.show
import java.util.Date
import okhttp3.OkHttpClient
import okhttp3.Request

class NewACLFragment(var showId: Long) : ReaderFragment(), Logger {

    private val binding by FragmentViewBindingDelegate(NewAclFragmentBinding::class.java, this)
    /**
     * Together with lastReadCode, records the last accepted scan so that readCode can drop repeats
     * of it.
     */
    var lastReadTime = 0L
    var lastReadCode = ""
    /**
     * Replaced on each successful download; saveACL uses its size as the quantity and builds one
     * entry per element.
     */
    var codes = mutableListOf<String>()

    override fun layout(): Int = R.layout.new_acl_fragment

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.createAcl.setOnClickListener { saveACL() }
    }

    override fun readCode(code: String, type: CodeType?, source: Source): Boolean {
        val currentTime = System.currentTimeMillis()
        // The same code within 3000 ms of the last accepted read is dropped, though it still
        // reports true: an accepted read at 10000 makes a repeat at 12500 ignored and one at 13001
        // processed, while a different code is processed at once.
        if (lastReadTime + 3000 >= currentTime && code == lastReadCode) {
            // Ignore
            return true
        }
        // Recorded before validation, so an invalid code is also suppressed for 3 seconds.
        lastReadTime = currentTime
        lastReadCode = code
        val name: String
        val url: String
        if (code.startsWith("ACL#")) {
            // Splitting "ACL#name#url" gives three parts; a url that itself contains '#' gives
            // more parts and is rejected.
            val arr = code.split("#")
            if (arr.size != 3) {
                // A wrong part count returns false, while a code not starting with "ACL#" shows
                // the same message and falls through to return true.
                showError("No es una url válida")
                return false
            }
            name = arr[1]
            url = arr[2]
            // The loading view stays up and the laser stays hidden until createAclFromFile
            // switches to the form or showError restores both.
            binding.loadingView.show()
            binding.laserImage.hide()
            downloadFile(name, url)
        } else {
            showError("No es una url válida")
        }
        return true
    }

    /**
     * Delegates to readCode, so the 3-second repeat check still applies.
     */
    override fun readCodeWithoutDebounce(code: String, codeType: CodeType?, source: Source): Boolean {
        return readCode(code, codeType, source)
    }

    override fun showLaser() {
        binding.laserImage.show()
        binding.laserImage.setBackgroundResource(R.drawable.laser_animation)
    }

    private fun downloadFile(name: String, url: String) {
        // execute() blocks, so the call runs on a new thread and UI work is posted through
        // runOnUiThread; when activity is null, those UI updates are skipped.
        Thread {
            // A malformed url (IllegalArgumentException) or no answer from its host (IOException)
            // is shown like an error status, instead of ending the thread.
            try {
                val request: Request = Request.Builder()
                    .url(url)
                    .build()

                OkHttpClient().newCall(request).execute().use { response ->
                    if (response.isSuccessful) {
                        // A missing body is treated as empty content, which yields zero codes.
                        val data = response.body?.string() ?: ""
                        createAclFromFile(name, data)
                    } else {
                        activity?.runOnUiThread {
                            showError("Url inválida")
                        }
                    }
                }
            } catch (e: Exception) {
                activity?.runOnUiThread {
                    showError("Url inválida")
                }
            }
        }.start()
    }

    private fun createAclFromFile(name: String, fileContent: String) {
        // A fresh list replaces the codes from any earlier download; this runs on the download
        // thread, and only the view updates are posted to the UI thread.
        codes = mutableListOf()
        fileContent.lines().forEach { code ->
            if (code.isNotEmpty()) {
                codes.add(code)
            }
        }
        activity?.runOnUiThread {
            // For content "a\n\nb\n" the blank lines are skipped, codes is [a, b] and the size
            // shown is 2.
            binding.aclSize.text = "${codes.size}"
            binding.aclName.setText(name)
            binding.readMode.gone()
            binding.formMode.show()
        }
    }

    private fun saveACL() {
        val acl = ACL()
        acl.name = binding.aclName.text.toString()
        acl.showId = showId
        acl.quantity = codes.size
        acl.date = Date()
        // Entries are built after save() and read acl.persistentId from the saved ACL.
        acl.save()

        val aclEntries = codes.map {
            ACLEntry(acl.persistentId, showId, it)
        }
        // All entries are stored with a single put of the whole list.
        ACLEntry().box().put(aclEntries)

        binding.loadingView.hide()
        activity?.onBackPressed()
    }

    /**
     * Hides the loading view and shows the laser again, undoing the switch made when a download
     * starts.
     */
    private fun showError(message: String) {
        binding.loadingView.hide()
        binding.laserImage.show()
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show()
    }

}
