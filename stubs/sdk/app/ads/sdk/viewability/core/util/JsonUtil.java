// Stand-in for the ad SDK: builds the view-tree state; children go in "childViews", ad ids in
// "adId" / "adIds".
package app.ads.sdk.viewability.core.util;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class JsonUtil {
  private static final String CHILDREN = "childViews";

  // Gives every state in the tree a "childViews" list, empty for a leaf.
  public static void finalizeState(JSONObject state) {
    JSONArray children = state.optJSONArray(CHILDREN);
    if (children == null) {
      put(state, CHILDREN, new JSONArray());
      return;
    }
    for (int i = 0; i < children.length(); i++) {
      finalizeState(children.optJSONObject(i));
    }
  }

  public static void addChild(JSONObject parent, JSONObject child) {
    JSONArray children = parent.optJSONArray(CHILDREN);
    if (children == null) {
      children = new JSONArray();
      put(parent, CHILDREN, children);
    }
    children.put(child);
  }

  public static void setId(JSONObject state, String id) {
    put(state, "adId", id);
  }

  public static void setIds(JSONObject state, ArrayList<String> ids) {
    put(state, "adIds", new JSONArray(ids));
  }

  private static void put(JSONObject state, String key, Object value) {
    try {
      state.put(key, value);
    } catch (JSONException e) {
      throw new IllegalStateException(e);
    }
  }
}
