/*
 * Checks ActivityDTO, which is built from a JSON string. Bitmaps are stored under names and
 * returned as the same objects; putting under a used name replaces only that entry, and an unknown
 * name gives null. The second test sends the object through Java serialization and shows that the
 * JSON fields survive while the images and the cursor come back null.
 */
package com.gardatix.otherwalls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.database.MatrixCursor;
import android.graphics.Bitmap;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActivityDTOTest {
	@Test
	public void imagesComeBackByNameAndAReusedNameRepoints() throws Exception {
		final ActivityDTO dto = new ActivityDTO("{\"pkg\":\"com.maa.lakshmipuja\"}");
		assertNull(dto.getImage("first"));
		final Bitmap first = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
		final Bitmap second = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
		final Bitmap newer = Bitmap.createBitmap(3, 3, Bitmap.Config.ARGB_8888);
		dto.putImage("first", first);
		dto.putImage("second", second);
		assertSame(first, dto.getImage("first"));
		assertSame(second, dto.getImage("second"));
		dto.putImage("first", newer);
		assertSame(newer, dto.getImage("first"));
		assertSame(second, dto.getImage("second"));
		assertNull(dto.getImage("never"));
		// JSON values stay readable alongside the stored images.
		assertEquals("com.maa.lakshmipuja", dto.getString("pkg"));
	}

	@Test
	public void serializingKeepsTheJsonAndLeavesOutImagesAndCursor() throws Exception {
		final ActivityDTO dto = new ActivityDTO("{\"pkg\":\"com.maa.lakshmipuja\"}");
		dto.putImage("icon", Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
		// Neither Bitmap nor MatrixCursor is Serializable, so writeObject can succeed only if both
		// fields are left out.
		dto.setCursor(new MatrixCursor(new String[]{"_id"}));
		final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try(ObjectOutputStream out = new ObjectOutputStream(bytes)){
			out.writeObject(dto);
		}
		final ActivityDTO copy = (ActivityDTO) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
		assertEquals("com.maa.lakshmipuja", copy.getString("pkg"));
		// getInt on a key the JSON lacks gives 0, which shows that the image name never entered
		// the serialized JSON.
		assertEquals(0, copy.getInt("icon"));
		assertNull(copy.getImage("icon"));
		assertNull(copy.getCursor());
	}
}
