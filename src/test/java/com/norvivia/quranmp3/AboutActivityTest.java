package com.norvivia.quranmp3;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    @Test
    public void showsVersionNameAndCopyright() {
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("1.0", ((TextView) activity.findViewById(R.id.version_name)).getText().toString());
        assertEquals("Copyright \u00a92019", ((TextView) activity.findViewById(R.id.copy_right)).getText().toString());
    }
}
