/*
 * Static one-line wrappers that either call an Android framework method on a given Material
 * Components view and return its result unchanged, or construct a framework or JDK object and
 * return it. The class holds no state, so its methods can be called in any order and from any
 * caller without setup, and the two empty methods have no effect at all.
 */
package com.zebra.ai.vision;

public final class ApiModelOutlineHelper {

  public static android.content.res.loader.ResourcesLoader newResourcesLoader() {
    return new android.content.res.loader.ResourcesLoader();
  }

  public static android.graphics.drawable.Drawable getForeground(com.google.android.material.appbar.AppBarLayout instance) {
    // A null instance throws NullPointerException here before any framework code runs; the same
    // holds for every instance wrapper below.
    return instance.getForeground();
  }

  public static android.view.WindowInsets getRootWindowInsets(android.widget.FrameLayout instance) {
    return instance.getRootWindowInsets();
  }

  public static android.view.autofill.AutofillId getAutofillId(com.google.android.material.textfield.TextInputLayout instance) {
    return instance.getAutofillId();
  }

  public static android.view.inspector.InspectionCompanion.UninitializedPropertyMapException
      newUninitializedPropertyMapException() {
    return new android.view.inspector.InspectionCompanion.UninitializedPropertyMapException();
  }

  public static java.util.PriorityQueue newPriorityQueue(java.util.Comparator c) {
    // The queue gets the default initial capacity; a null comparator makes it fall back to natural
    // ordering, so elements must then be Comparable.
    return new java.util.PriorityQueue(c);
  }

  public static void doNothing() {
  }

  public static void setKeyboardNavigationCluster(com.google.android.material.appbar.AppBarLayout instance, boolean z) {
    instance.setKeyboardNavigationCluster(z);
  }

  public static void setOutlineAmbientShadowColor(com.google.android.material.bottomappbar.BottomAppBar instance, int i) {
    instance.setOutlineAmbientShadowColor(i);
  }

  public static void setDefaultFocusHighlightEnabled(com.google.android.material.navigation.NavigationBarItemView instance, boolean z) {
    instance.setDefaultFocusHighlightEnabled(z);
  }

  public static void setHandwritingDelegatorCallback(com.google.android.material.search.SearchBar instance, Runnable r) {
    instance.setHandwritingDelegatorCallback(r);
  }

  public static void onProvideAutofillStructure(com.google.android.material.textfield.TextInputLayout instance, android.view.ViewStructure vs, int i) {
    instance.onProvideAutofillStructure(vs, i);
  }

  public static void doNothingElse() {
  }

  public static void setOutlineSpotShadowColor(com.google.android.material.bottomappbar.BottomAppBar instance, int i) {
    instance.setOutlineSpotShadowColor(i);
  }

  public static void onProvideAutofillVirtualStructure(com.google.android.material.textfield.TextInputLayout instance, android.view.ViewStructure vs, int i) {
    instance.onProvideAutofillVirtualStructure(vs, i);
  }

}
