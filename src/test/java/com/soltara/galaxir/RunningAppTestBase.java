/*
 * Subclasses get a started activity in the activity field and the RunningApp rule as app. The
 * rule's after() stops everything, including any extra screens opened through app.screen.
 */
package com.soltara.galaxir;

import com.soltara.galaxir.AppTestSupport.RunningApp;
import com.soltara.galaxir.activity.GalaxIRActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Tests that begin on the app's main menu: the app is started before each test and stopped after it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class RunningAppTestBase {

    @Rule
    public final RunningApp app = new RunningApp();
    protected GalaxIRActivity activity;

    @Before
    public void startApp() {
        activity = app.start();
    }
}
