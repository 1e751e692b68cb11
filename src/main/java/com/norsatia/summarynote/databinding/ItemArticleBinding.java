/*
 * Binds the item_article layout, a ConstraintLayout root holding a CardView, an ImageView and two
 * TextViews, to public final fields. inflate builds the view tree and hands it to bind, which
 * looks up each child by ID in a fixed order. It either returns a binding that holds all four
 * references or throws, naming the first ID it could not find. The fields are set once in the
 * private constructor, so a binding keeps pointing at the tree it was built from.
 */
package com.norsatia.summarynote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norsatia.summarynote.R;

public final class ItemArticleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cvImage;

  @NonNull
  public final ImageView itemArticleIvImage;

  @NonNull
  public final TextView itemArticleTvTitle;

  @NonNull
  public final TextView itemArticleTvView;

  private ItemArticleBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cvImage,
      @NonNull ImageView itemArticleIvImage, @NonNull TextView itemArticleTvTitle,
      @NonNull TextView itemArticleTvView) {
    this.rootView = rootView;
    this.cvImage = cvImage;
    this.itemArticleIvImage = itemArticleIvImage;
    this.itemArticleTvTitle = itemArticleTvTitle;
    this.itemArticleTvView = itemArticleTvView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemArticleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemArticleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; the view is attached below, and only when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_article, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemArticleBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view ID so a missing view can be reported.
    int id;
    // Each step stores its ID in id before searching, and a null result breaks out of the block.
    // For example, if item_article_tv_title is absent, id still holds R.id.item_article_tv_title
    // when control leaves, so that name is the one reported.
    missingId: {
      id = R.id.cv_image;
      CardView cvImage = ViewBindings.findChildViewById(rootView, id);
      if (cvImage == null) {
        break missingId;
      }

      id = R.id.item_article_iv_image;
      ImageView itemArticleIvImage = ViewBindings.findChildViewById(rootView, id);
      if (itemArticleIvImage == null) {
        break missingId;
      }

      id = R.id.item_article_tv_title;
      TextView itemArticleTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemArticleTvTitle == null) {
        break missingId;
      }

      id = R.id.item_article_tv_view;
      TextView itemArticleTvView = ViewBindings.findChildViewById(rootView, id);
      if (itemArticleTvView == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new ItemArticleBinding((ConstraintLayout) rootView, cvImage, itemArticleIvImage,
          itemArticleTvTitle, itemArticleTvView);
    }
    // getResourceName turns the int ID into its package:type/entry name, so the message shows
    // which view was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
