// Stand-in for the ad SDK: the registry of ad views. register(View, String) is the stand-in's one
// way to learn which views are ads; ADS is read by AdTracker. A pass (c() .. d()) takes the ids
// of the registered ads that are shown, and those whose being shown changed since the last pass.
package com.startapp.sdk.ads.video;

import android.view.View;
import android.view.ViewParent;

import app.ads.tracking.ViewType;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class VideoUtil {
  public static final Map<View, String> ADS = new LinkedHashMap<>();
  private final List<String> visible = new ArrayList<>();
  private final List<String> changed = new ArrayList<>();
  private List<String> lastVisible = new ArrayList<>();
  private int found;

  public static void register(View adView, String adId) {
    ADS.put(adView, adId);
  }

  public final List<String> a() {
    return this.visible;
  }

  public final List<String> b() {
    return this.changed;
  }

  public final void c() {
    this.visible.clear();
    this.changed.clear();
    this.found = 0;
    for (Map.Entry<View, String> ad : ADS.entrySet()) {
      if (ad.getKey().isShown()) {
        this.visible.add(ad.getValue());
      }
    }
    for (String id : this.visible) {
      if (!this.lastVisible.contains(id)) {
        this.changed.add(id);
      }
    }
    for (String id : this.lastVisible) {
      if (!this.visible.contains(id)) {
        this.changed.add(id);
      }
    }
  }

  public final void d() {
    this.lastVisible = new ArrayList<>(this.visible);
  }

  public final void e() {
    this.found++;
  }

  public final String a(View view) {
    return ADS.get(view);
  }

  public final ArrayList<String> b(View view) {
    ArrayList<String> ids = new ArrayList<>();
    for (Map.Entry<View, String> ad : ADS.entrySet()) {
      for (ViewParent p = ad.getKey().getParent(); p != null; p = p.getParent()) {
        if (p == view) {
          ids.add(ad.getValue());
        }
      }
    }
    return ids.isEmpty() ? null : ids;
  }

  public final ViewType c(View view) {
    return a(view) != null || b(view) != null ? ViewType.PARENT_VIEW : ViewType.UNDERLYING_VIEW;
  }
}
