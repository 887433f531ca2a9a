package com.drarotor;

import com.drarotor.standin.StandInBackend;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * What every job test of the app shares: the stand-in backend starts when the test class loads,
 * before Robolectric creates the application (so the host reports Dalvik before Retrofit looks), each
 * test starts from a fresh app (AppStart.freshApp) and ends with the app closed (AppStart.closeApp).
 * A class that needs more at either end overrides the method and calls AppStart itself.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

  static {
    try {
      StandInBackend.start();
    } catch (Exception e) {
      throw new ExceptionInInitializerError(e);
    }
  }

  /** A fresh install each test. */
  @Before
  public void freshInstall() throws Exception {
    AppStart.freshApp();
  }

  /** The app ends as its task is removed, so nothing of it reaches the next test. */
  @After
  public void closeApp() throws InterruptedException {
    AppStart.closeApp();
  }
}
