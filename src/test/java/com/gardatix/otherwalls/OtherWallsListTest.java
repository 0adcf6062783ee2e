package com.gardatix.otherwalls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.gardatix.dipawalispecial.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OtherWallsListTest {
	OtherWallsList activity;

	@Before
	public void start() {
		activity = Robolectric.buildActivity(OtherWallsList.class).setup().get();
	}

	private TextView text(final View parent, final int id) {
		return (TextView) parent.findViewById(id);
	}

	@Test
	public void mainScreenShowsAnimationNameHintAndSixApps() {
		assertNotNull(((PlayGifView) activity.findViewById(R.id.appgif)).getDrawable());
		final CharSequence name = text(activity.getWindow().getDecorView(), R.id.appname).getText();
		assertEquals("Lakshmi Puja Live Wallpaper", name.toString());
		assertEquals(1, ((Spanned) name).getSpans(0, name.length(), UnderlineSpan.class).length);
		assertEquals("Click on animation to\nset Live Wallpaper", text(activity.getWindow().getDecorView(), R.id.caller_detail).getText().toString());
		final ListView list = (ListView) activity.findViewById(R.id.call_logs);
		assertEquals(6, list.getAdapter().getCount());
		final String[] names = {"Diwali Lakshmi puja", "Hanuman Ji", "Diwali Lakshmi puja", "Bal Hanuman", "Chhath puja", "Chhath puja"};
		for (int i = 0; i < 6; i++) {
			final View row = list.getAdapter().getView(i, null, list);
			assertEquals(names[i], text(row, R.id.appname).getText().toString());
			assertNotNull(((PlayGifView) row.findViewById(R.id.appgif)).getDrawable());
		}
	}
}
