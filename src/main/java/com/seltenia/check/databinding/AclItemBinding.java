/*
 * Typed view binding for the acl_item layout. inflate builds the view tree and passes it to bind,
 * which looks up the three TextViews and the delete Button by ID and stores them in final fields.
 * getRoot returns the RelativeLayout root. If any lookup finds nothing, bind throws a
 * NullPointerException naming that ID, so every field of a returned binding is non-null.
 */
package com.seltenia.check.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltenia.check.R;

public final class AclItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView aclDate;

  @NonNull
  public final TextView aclName;

  @NonNull
  public final TextView aclSize;

  @NonNull
  public final Button delete;

  private AclItemBinding(@NonNull RelativeLayout rootView, @NonNull TextView aclDate,
                         @NonNull TextView aclName, @NonNull TextView aclSize, @NonNull Button delete) {
    this.rootView = rootView;
    this.aclDate = aclDate;
    this.aclName = aclName;
    this.aclSize = aclSize;
    this.delete = delete;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and does not attach, so the caller must add the returned root to a
   * container itself.
   */
  @NonNull
  public static AclItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AclItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                       boolean attachToParent) {
    // Always inflates with attachToRoot false so that inflate returns the layout's own root, which
    // bind needs; attaching happens by hand below, and passing attachToParent true requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.acl_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AclItemBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before the search, so a break leaves id holding the first ID
    // that was not found.
    missingId: {
      id = R.id.acl_date;
      TextView aclDate = ViewBindings.findChildViewById(rootView, id);
      if (aclDate == null) {
        break missingId;
      }

      id = R.id.acl_name;
      TextView aclName = ViewBindings.findChildViewById(rootView, id);
      if (aclName == null) {
        break missingId;
      }

      id = R.id.acl_size;
      TextView aclSize = ViewBindings.findChildViewById(rootView, id);
      if (aclSize == null) {
        break missingId;
      }

      id = R.id.delete;
      Button delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, so a view of any other type passed to bind throws
      // ClassCastException here.
      return new AclItemBinding((RelativeLayout) rootView, aclDate, aclName, aclSize, delete);
    }
    // Reached only through a break; getResourceName turns the numeric ID into a readable name for
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
