/*
 * Abstract data binding for the item_tool layout, holding four view references and three bindable
 * values: badge, icon and title. The getters return the last values stored in the protected
 * fields, while the setters are abstract, so a subclass decides how a change marks views for
 * rebinding. The static inflate and bind methods go through ViewDataBinding with the layout id.
 * The overloads without a component use DataBindingUtil's default component.
 */
package com.lorrolin.studyroom.databinding;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lorrolin.studyroom.R;

public abstract class ItemToolBinding extends ViewDataBinding {
  @NonNull
  public final TextView badgeTextView;

  @NonNull
  public final CardView cardView2;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView textView;

  /**
   * Written by the subclass setters and read back by getBadge. It is null until a setter stores a
   * value.
   */
  @Bindable
  protected String mBadge;

  @Bindable
  protected Drawable mIcon;

  @Bindable
  protected String mTitle;

  /**
   * _localFieldCount is passed straight to ViewDataBinding. The view arguments are stored as
   * given, with no null checks.
   */
  protected ItemToolBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView badgeTextView, CardView cardView2, ImageView imageView, TextView textView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.badgeTextView = badgeTextView;
    this.cardView2 = cardView2;
    this.imageView = imageView;
    this.textView = textView;
  }

  public abstract void setBadge(@Nullable String badge);

  @Nullable
  public String getBadge() {
    return mBadge;
  }

  public abstract void setIcon(@Nullable Drawable icon);

  @Nullable
  public Drawable getIcon() {
    return mIcon;
  }

  public abstract void setTitle(@Nullable String title);

  @Nullable
  public String getTitle() {
    return mTitle;
  }

  @NonNull
  public static ItemToolBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemToolBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.item_tool with the given root and attach flag, and types the resulting
    // binding as this class.
    return ViewDataBinding.<ItemToolBinding>inflateInternal(inflater, R.layout.item_tool, root, attachToRoot, component);
  }

  @NonNull
  public static ItemToolBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemToolBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ItemToolBinding>inflateInternal(inflater, R.layout.item_tool, null, false, component);
  }

  public static ItemToolBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemToolBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from item_tool. bind looks up the binding for that layout id, and the
    // result is cast to this type.
    return (ItemToolBinding)bind(component, view, R.layout.item_tool);
  }
}
