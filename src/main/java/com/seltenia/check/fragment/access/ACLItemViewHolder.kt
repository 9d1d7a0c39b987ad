/*
 * Fills one ACL row with its name, quantity and readable date, and wires its delete button.
 */
package com.seltenia.check.fragment.access

import com.seltenia.check.databinding.AclItemBinding
import com.seltenia.check.fragment.util.RecyclerViewHolder
import com.seltenia.check.model.ACL
import com.seltenia.check.util.toReadableFormat

class ACLItemViewHolder(
  private val binding: AclItemBinding,
  val fragment: ACLListFragment,
) : RecyclerViewHolder<ACL>(binding.root) {
  override fun bind(acl: ACL) = with(binding) {
    aclName.text = acl.name
    aclSize.text = acl.quantity?.toString()
    aclDate.text = acl.date?.toReadableFormat()
    // fillACLs re-queries the show's ACLs and sets a new adapter, so the deleted row disappears.
    delete.setOnClickListener {
      acl.remove()
      fragment.fillACLs()
    }
  }
}
