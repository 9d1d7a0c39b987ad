/*
 * View binding for the acl_list_fragment layout, which has a LinearLayout root holding a
 * RecyclerView, a back ImageView, an info RelativeLayout, a new-list Button and a title TextView.
 * Both inflate overloads pass the inflated tree to bind, which finds each child by ID in a fixed
 * order and fills the final fields only when all five are present. Otherwise it throws a
 * NullPointerException that names the first missing ID.
 */
package com.seltenia.check.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltenia.check.R;

public final class AclListFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView aclList;

  @NonNull
  public final ImageView back;

  @NonNull
  public final RelativeLayout infoLayout;

  @NonNull
  public final Button newList;

  @NonNull
  public final TextView title;

  private AclListFragmentBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView aclList,
                                 @NonNull ImageView back, @NonNull RelativeLayout infoLayout, @NonNull Button newList,
                                 @NonNull TextView title) {
    this.rootView = rootView;
    this.aclList = aclList;
    this.back = back;
    this.infoLayout = infoLayout;
    this.newList = newList;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AclListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AclListFragmentBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so the inflated layout root comes back to this method; when
    // attachToParent is true, the code adds it to parent afterwards, so parent must not be null in
    // that case.
    View root = inflater.inflate(R.layout.acl_list_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AclListFragmentBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in the order aclList, back, info_layout, new_list, title. For example, if
    // back and title are both absent, the loop stops at back and the message names back, not
    // title.
    missingId: {
      id = R.id.aclList;
      RecyclerView aclList = ViewBindings.findChildViewById(rootView, id);
      if (aclList == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      // The resource ID is info_layout, while the field is named infoLayout.
      id = R.id.info_layout;
      RelativeLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = R.id.new_list;
      Button newList = ViewBindings.findChildViewById(rootView, id);
      if (newList == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Casts the root to LinearLayout; a root of a different class throws ClassCastException.
      return new AclListFragmentBinding((LinearLayout) rootView, aclList, back, infoLayout, newList,
          title);
    }
    // id still holds the value set just before the failed lookup, and that value becomes the
    // resource name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
