/*
 * Wraps an inflated event_sectors_fragment layout in an immutable object holding its
 * RelativeLayout root plus a Button, a RecyclerView, a FrameLayout and a TextView. bind looks the
 * four views up in turn, builds the object only if all are present, and otherwise throws
 * NullPointerException naming the first missing one; both inflate overloads end in bind.
 */
package com.seltenia.check.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltenia.check.R;

public final class EventSectorsFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button next;

  @NonNull
  public final RecyclerView sectorList;

  @NonNull
  public final FrameLayout showHeader;

  @NonNull
  public final TextView title;

  /**
   * Private; only bind creates instances, after each argument has been checked for null.
   */
  private EventSectorsFragmentBinding(@NonNull RelativeLayout rootView, @NonNull Button next,
      @NonNull RecyclerView sectorList, @NonNull FrameLayout showHeader, @NonNull TextView title) {
    this.rootView = rootView;
    this.next = next;
    this.sectorList = sectorList;
    this.showHeader = showHeader;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EventSectorsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EventSectorsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout parameters here; addView below attaches it and
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.event_sectors_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EventSectorsFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.next;
      Button next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      id = R.id.sectorList;
      RecyclerView sectorList = ViewBindings.findChildViewById(rootView, id);
      if (sectorList == null) {
        break missingId;
      }

      id = R.id.showHeader;
      FrameLayout showHeader = ViewBindings.findChildViewById(rootView, id);
      if (showHeader == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new EventSectorsFragmentBinding((RelativeLayout) rootView, next, sectorList,
          showHeader, title);
    }
    // Runs only after a break, when id holds the missing view's id, for example R.id.showHeader if
    // next and sectorList were found but showHeader was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
