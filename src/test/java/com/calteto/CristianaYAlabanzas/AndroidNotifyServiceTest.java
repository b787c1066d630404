package com.calteto.CristianaYAlabanzas;

import static org.junit.Assert.assertEquals;

import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AndroidNotifyServiceTest {
    @Test
    public void opensWithPlayAndStopButtons() {
        AndroidNotifyService activity = Robolectric.setupActivity(AndroidNotifyService.class);
        assertEquals("Play", ((Button) activity.findViewById(R.id.play)).getText().toString());
        assertEquals("Stop", ((Button) activity.findViewById(R.id.stop)).getText().toString());
    }
}
