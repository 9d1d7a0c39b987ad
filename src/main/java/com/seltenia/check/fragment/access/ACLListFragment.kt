/*
 * Lists a show's ACLs, sets that show's OptionsFragment as backFragment and opens NewACLFragment
 * for the show as a child of this fragment. The show is set through withShow, or restored from its
 * id saved in onSaveInstanceState and looked up in onViewCreated; bindView and onSaveInstanceState
 * throw while it is null. Row holders call fillACLs after a delete to reload the list.
 */
package com.seltenia.check.fragment.access

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.seltenia.check.BaseFragment
import com.seltenia.check.R
import com.seltenia.check.databinding.AclItemBinding
import com.seltenia.check.databinding.AclListFragmentBinding
import com.seltenia.check.fragment.access.option.OptionsFragment
import com.seltenia.check.fragment.search.NewACLFragment
import com.seltenia.check.fragment.util.RecyclerListAdapter
import com.seltenia.check.model.ACL
import com.seltenia.check.model.Show
import com.seltenia.check.util.FragmentViewBindingDelegate

class ACLListFragment : BaseFragment() {
  private val binding by FragmentViewBindingDelegate(AclListFragmentBinding::class.java, this)
  override fun layout() = R.layout.acl_list_fragment

  var show: Show? = null

  var acls: List<ACL> = emptyList()

  override fun bindView() {
    super.bindView()
    backFragment = OptionsFragment(show!!)
    binding.back.setOnClickListener { activity?.onBackPressed() }
    binding.title.setOnClickListener { activity?.onBackPressed() }
    binding.newList.setOnClickListener {
      navigateTo(NewACLFragment(show?.id!!).withParent(this))
    }
    fillACLs()
  }

  fun fillACLs() {
    acls = ACL.getByShowId(show?.id)
    binding.aclList.setHasFixedSize(true)
    binding.aclList.layoutManager = LinearLayoutManager(context)

    // Every call builds a new adapter over the freshly queried list, and the lambda inflates one
    // ACLItemViewHolder per row.
    binding.aclList.adapter = RecyclerListAdapter(requireActivity(), acls) {
      val binding =
        AclItemBinding.inflate(LayoutInflater.from(it.context), it, false)
      ACLItemViewHolder(binding, this).also { holder ->
        holder.setIsRecyclable(true)
      }
    }
  }

  fun withShow(show: Show): ACLListFragment {
    this.show = show
    return this
  }

  override fun onSaveInstanceState(outState: Bundle) {
    super.onSaveInstanceState(outState)
    outState.putLong("showId", show?.id!!)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Only a recreated fragment gets a bundle; otherwise the show passed to withShow stays.
    savedInstanceState?.let {
      show = Show.get(savedInstanceState.getLong("showId"))
    }
  }
}
