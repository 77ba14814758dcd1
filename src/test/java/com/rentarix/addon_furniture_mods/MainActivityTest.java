package com.rentarix.addon_furniture_mods;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void mainMenuShowsItsSixButtons() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        int[] ids = {R.id.Yx5jc7abvhqh, R.id.U4bjvkef5ajixg, R.id.Gy8ox0gsgvdhq, R.id.Ioo8xgfq,
                R.id.sbf4dy05f6tgcjaw, R.id.Cv6wul2hfwqgx};
        for (int id : ids) {
            Button button = activity.findViewById(id);
            assertEquals(View.VISIBLE, button.getVisibility());
            assertEquals(true, button.isShown());
        }
    }
}
