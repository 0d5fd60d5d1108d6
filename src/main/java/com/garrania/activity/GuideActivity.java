/*
 * A full-screen activity that shows a GuideView and starts navigation with the NavigationOption
 * passed in its "args" extra. The view's cancel callback finishes the activity, which the bridge
 * module sees as an activity result. The pause, resume and destroy callbacks are forwarded to the
 * view.
 */
package com.garrania.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.garrania.R;
import com.garrania.module.NavigationOption;
import com.garrania.utils.SimpleAMapNaviViewListener;
import com.garrania.viewmanager.GuideView;

public class GuideActivity extends AppCompatActivity {
  /**
   * Matched in the bridge module's onActivityResult to recognise this activity's return.
   */
  public static final int REQUEST_CODE_GUIDE_ACTIVITY = 259;
  private GuideView guideView;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    NavigationOption args = (NavigationOption) getIntent().getSerializableExtra("args");
    setContentView(R.layout.guide_activity);
    guideView = findViewById(R.id.guide_view);
    guideView.setAMapNaviViewListener(new SimpleAMapNaviViewListener() {
      @Override
      public void onNaviCancel() {
        GuideActivity.this.finish();
      }
    });
    // The saved state is passed to the view before navigate is called on it.
    guideView.onCreate(savedInstanceState);
    guideView.navigate(args);
  }

  @Override
  protected void onPause() {
    super.onPause();
    guideView.onPause();
  }

  @Override
  protected void onResume() {
    super.onResume();
    guideView.onResume();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    guideView.onDestroy();
  }
}
