// Stand-in for the Amap search services (their server is not here): they answer from the places that
// the host gives to PlaceStore, filtered by the query, on the main thread, with code 1000 or an error.
package com.amap.api.services.help;

import android.content.Context;

import com.amap.api.services.core.PlaceStore;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Suggests the places whose name holds the words typed so far. */
public class Inputtips {
  private final InputtipsQuery query;
  private InputtipsListener listener;

  public interface InputtipsListener {
    void onGetInputtips(List<Tip> tips, int rCode);
  }

  public Inputtips(Context context, InputtipsQuery query) {
    this.query = query;
  }

  public void setInputtipsListener(InputtipsListener listener) {
    this.listener = listener;
  }

  public void requestInputtipsAsyn() {
    List<Tip> tips = new ArrayList<>();
    for (Map<String, Object> place : PlaceStore.all()) {
      boolean city = !query.cityLimit || query.city.isEmpty() || PlaceStore.matches(place, query.city, "city", "citycode", "adcode");
      if (PlaceStore.text(place, "name").contains(query.keyword) && city) {
        tips.add(new Tip(place));
      }
    }
    PlaceStore.answer(() -> listener.onGetInputtips(tips, PlaceStore.CODE_OK));
  }
}
