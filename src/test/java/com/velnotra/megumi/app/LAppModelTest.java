/*
 * Loads a small Live2D model from an in-memory file map and checks LAppModel's motion order and
 * hit testing. setUp makes the platform manager serve bytes from the files map, so model.load
 * reads the model json and motion files without packaged assets. ShadowSystemClock advances time
 * in exact steps, which makes each motion's end predictable.
 */
package com.velnotra.megumi.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import jp.live2d.framework.Live2DFramework;

/** Motions as LAppLive2DManager starts them: an intro, then its repeat until cleared, then idle. */
@RunWith(RobolectricTestRunner.class)
public class LAppModelTest {

    /**
     * Ten frames at fps=10 make a motion one second long.
     */
    private static final String ONE_SECOND = "$fps=10\nPARAM_ANGLE_X=0,1,2,3,4,5,6,7,8,9\n";

    private final Map<String, String> files = new HashMap<>();
    private LAppModel model;

    @Before
    public void setUp() throws Exception {
        files.put("live2d/m/m.model.json", "{\"motions\":{"
                + "\"intro\":[{\"file\":\"mtn/intro.mtn\"}],\"loop\":[{\"file\":\"mtn/loop.mtn\"}],"
                + "\"idle\":[{\"file\":\"mtn/idle.mtn\"}],\"flick_head\":[{\"file\":\"mtn/idle.mtn\"}]},"
                + "\"hit_areas\":[{\"name\":\"head\",\"id\":\"D_REF.HEAD\",\"rect\":[-0.3,0.3,0.4,0.9]}]}");
        files.put("live2d/m/mtn/intro.mtn", ONE_SECOND);
        // Ten frames at 5 per second make a motion two seconds long.
        files.put("live2d/m/mtn/loop.mtn", ONE_SECOND.replace("fps=10", "fps=5")); // two seconds
        files.put("live2d/m/mtn/idle.mtn", ONE_SECOND);
        // Any path missing from the map yields null.
        Live2DFramework.setPlatformManager(path -> files.containsKey(path)
                ? files.get(path).getBytes(StandardCharsets.UTF_8) : null);
        model = new LAppModel();
        model.load(null, "live2d/m/m.model.json");
    }

    @Test
    public void repeatMotionFollowsTheIntroUntilCleared() {
        model.startMotionRepeat("intro", "loop", "", LAppDefine.PRIORITY_FORCE);
        assertTrue(model.isRepeatMotion());
        assertFalse(model.getMainMotionManager().isFinished());

        // A touch motion does not cut into the forced one.
        model.startRandomMotion(LAppDefine.MOTION_GROUP_FLICK_HEAD, LAppDefine.PRIORITY_NORMAL);
        ShadowSystemClock.advanceBy(Duration.ofMillis(1000));
        // After exactly 1000 the one-second intro has finished.
        assertTrue(model.getMainMotionManager().isFinished());

        model.update(); // the repeat starts
        // 1500 into the two-second repeat, the motion is still running.
        ShadowSystemClock.advanceBy(Duration.ofMillis(1500));
        assertFalse(model.getMainMotionManager().isFinished());

        model.clearRepeatMotion();
        // This reaches 2000, so the repeat ends, and since it was cleared, the next update starts
        // idle instead.
        ShadowSystemClock.advanceBy(Duration.ofMillis(500));
        model.update(); // idle, at idle priority: a touch motion may now start
        assertEquals(LAppDefine.PRIORITY_IDLE, model.getMainMotionManager().getCurrentPriority());
        model.startRandomMotion(LAppDefine.MOTION_GROUP_FLICK_HEAD, LAppDefine.PRIORITY_NORMAL);
        assertEquals(LAppDefine.PRIORITY_NORMAL, model.getMainMotionManager().getCurrentPriority());
    }

    @Test
    public void onlyTheHitAreaRectangleIsHit() {
        // Only the head area is defined in hit_areas. The point (0, 0.5) lies inside its rectangle
        // and (0, 0) does not, and the body area misses because the model defines none.
        assertTrue(model.hitTest(LAppDefine.HIT_AREA_HEAD, 0f, 0.5f));
        assertFalse(model.hitTest(LAppDefine.HIT_AREA_HEAD, 0f, 0f));
        assertFalse(model.hitTest(LAppDefine.HIT_AREA_BODY, 0f, 0.5f));
    }
}
