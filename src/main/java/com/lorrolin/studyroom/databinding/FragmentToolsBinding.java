/*
 * Holds the fragment_tools layout's views in final fields that the constructor fills once, so
 * every field is set before any caller sees the binding. The inflate overloads without a component
 * pass DataBindingUtil.getDefaultComponent() to the deprecated overloads that take one. Those call
 * ViewDataBinding.inflateInternal with R.layout.fragment_tools. bind wraps a view that already
 * exists, through the same default component and layout id. Callers reach buttons, carousel and
 * banner through the public fields and need no findViewById.
 */
package com.lorrolin.studyroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.circularreveal.CircularRevealGridLayout;
import com.lorrolin.studyroom.R;

import ir.tapsell.mediation.ad.views.banner.BannerContainer;
import org.imaginativeworld.whynotimagecarousel.ImageCarousel;

/**
 * Data binding of fragment_tools: the grid of fifteen included item_tool buttons, the carousel with
 * its caption, and the banner. The layout declares no variables.
 */
public abstract class FragmentToolsBinding extends ViewDataBinding {
  /**
   * Each ItemToolBinding field is the binding of one included item_tool, so the icon and label
   * inside a button are reached through that nested binding, not from this class.
   */
  @NonNull
  public final ItemToolBinding advisersButton;

  @NonNull
  public final ItemToolBinding aiButton;

  @NonNull
  public final TextView carouselCaptionTextView;

  @NonNull
  public final ImageCarousel carouselView;

  /**
   * Material's CircularRevealGridLayout is a GridLayout that can also be shown with a circular
   * reveal clip.
   */
  @NonNull
  public final CircularRevealGridLayout gridLayout;

  @NonNull
  public final ItemToolBinding inviteButton;

  @NonNull
  public final ItemToolBinding leitnerButton;

  @NonNull
  public final ItemToolBinding libraryButton;

  @NonNull
  public final ItemToolBinding marketButton;

  @NonNull
  public final ItemToolBinding matchButton;

  @NonNull
  public final ItemToolBinding myClassesButton;

  @NonNull
  public final ItemToolBinding myFamilyButton;

  @NonNull
  public final ItemToolBinding notesButton;

  @NonNull
  public final ItemToolBinding planButton;

  @NonNull
  public final ItemToolBinding raqibYabButton;

  @NonNull
  public final ItemToolBinding scoreCoinButton;

  /**
   * Container from the Tapsell mediation library that a standard banner ad is shown in.
   */
  @NonNull
  public final BannerContainer standardBanner;

  @NonNull
  public final ItemToolBinding themeButton;

  @NonNull
  public final ItemToolBinding todoButton;

  /**
   * _localFieldCount is the number of observable fields the binding tracks.
   */
  protected FragmentToolsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ItemToolBinding advisersButton,
      ItemToolBinding aiButton,
      TextView carouselCaptionTextView,
      ImageCarousel carouselView,
      CircularRevealGridLayout gridLayout,
      ItemToolBinding inviteButton,
      ItemToolBinding leitnerButton,
      ItemToolBinding libraryButton,
      ItemToolBinding marketButton,
      ItemToolBinding matchButton,
      ItemToolBinding myClassesButton,
      ItemToolBinding myFamilyButton,
      ItemToolBinding notesButton,
      ItemToolBinding planButton,
      ItemToolBinding raqibYabButton,
      ItemToolBinding scoreCoinButton,
      BannerContainer standardBanner,
      ItemToolBinding themeButton,
      ItemToolBinding todoButton) {
    // Fifteen parameters share the type ItemToolBinding, so type checks can't catch two swapped
    // arguments; a caller must pass views in exactly this order, which matches the field order.
    super(_bindingComponent, _root, _localFieldCount);
    this.advisersButton = advisersButton;
    this.aiButton = aiButton;
    this.carouselCaptionTextView = carouselCaptionTextView;
    this.carouselView = carouselView;
    this.gridLayout = gridLayout;
    this.inviteButton = inviteButton;
    this.leitnerButton = leitnerButton;
    this.libraryButton = libraryButton;
    this.marketButton = marketButton;
    this.matchButton = matchButton;
    this.myClassesButton = myClassesButton;
    this.myFamilyButton = myFamilyButton;
    this.notesButton = notesButton;
    this.planButton = planButton;
    this.raqibYabButton = raqibYabButton;
    this.scoreCoinButton = scoreCoinButton;
    this.standardBanner = standardBanner;
    this.themeButton = themeButton;
    this.todoButton = todoButton;
  }

  /**
   * root supplies the layout params, and attachToRoot true also adds the inflated view to root, as
   * with LayoutInflater; a fragment normally passes its container and false.
   */
  @NonNull
  public static FragmentToolsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentToolsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentToolsBinding>inflateInternal(inflater, R.layout.fragment_tools, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentToolsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentToolsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and no attaching, the root view's layout params are resolved only once it is
    // added to a container.
    return ViewDataBinding.<FragmentToolsBinding>inflateInternal(inflater, R.layout.fragment_tools, null, false, component);
  }

  /**
   * Binds a view inflated elsewhere, for example by setContentView or a fragment, and gives access
   * to its fields without inflating again.
   */
  public static FragmentToolsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentToolsBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must have been inflated from fragment_tools for the mapper to return this binding.
    return (FragmentToolsBinding)bind(component, view, R.layout.fragment_tools);
  }
}
