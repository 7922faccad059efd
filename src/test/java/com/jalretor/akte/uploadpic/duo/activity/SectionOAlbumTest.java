/*
 * Replaces the phone's media store with Gallery, a provider that answers any query with four fixed
 * pictures. It then opens ImageFile and checks that its grid groups those pictures into albums
 * with counts. The provider is registered under MediaStore.AUTHORITY before the picker is built,
 * because the grid is read right after setup. Finally the test puts one item in
 * Bimp.tempSelectBitmap and checks that cancel empties it and finishes the picker.
 */
package com.jalretor.akte.uploadpic.duo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.jalretor.akte.AppTestBase;
import com.jalretor.akte.R;
import com.jalretor.akte.uploadpic.duo.util.Bimp;
import com.jalretor.akte.uploadpic.duo.util.ImageItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The album picker lists the phone's albums (the phone's media store: a gallery of four pictures in two albums). */
@RunWith(RobolectricTestRunner.class)
public class SectionOAlbumTest extends AppTestBase {

    /** The phone's picture store, newest first, as MediaStore answers. */
    public static class Gallery extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            // addRow needs one value per requested column, so these rows fit a query for exactly
            // two columns, album name first and file path second; uri, selection, args and order
            // are ignored.
            MatrixCursor c = new MatrixCursor(columns);
            // Newest first: three Camera pictures and one Screenshots picture.
            c.addRow(new Object[]{"Camera", "/sdcard/DCIM/Camera/4.jpg"});
            c.addRow(new Object[]{"Screenshots", "/sdcard/Pictures/Screenshots/3.png"});
            c.addRow(new Object[]{"Camera", "/sdcard/DCIM/Camera/2.jpg"});
            c.addRow(new Object[]{"Camera", "/sdcard/DCIM/Camera/1.jpg"});
            return c;
        }

        @Override
        public String getType(Uri uri) {
            // Only query is used; the other operations do nothing and report no type, no new row
            // and no rows changed.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private static String cell(View cell, int id) {
        return ((TextView) cell.findViewById(id)).getText().toString();
    }

    @Test
    public void albumsAreListedAndCancelDropsTheSelection() {
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        ImageFile picker = Robolectric.buildActivity(ImageFile.class).setup().get();
        assertEquals("选择相册", ((TextView) picker.findViewById(R.id.headerTitle)).getText().toString());
        GridView grid = (GridView) picker.findViewById(R.id.fileGridView);
        // Four pictures fall into two albums: Camera with three and Screenshots with one.
        assertEquals(2, grid.getAdapter().getCount());
        View first = grid.getAdapter().getView(0, null, grid);
        // Camera is expected at position 0, the album of the first cursor row.
        assertEquals("Camera", cell(first, R.id.tv_folder_name));
        assertEquals("3张", cell(first, R.id.tv_folder_num));
        assertEquals("1张", cell(grid.getAdapter().getView(1, null, grid), R.id.tv_folder_num));

        // A selection is added first so that clearing it on cancel can be seen; the list is
        // static, so it is shared beyond this activity.
        Bimp.tempSelectBitmap.add(new ImageItem());
        picker.findViewById(R.id.cancel).performClick();
        assertTrue(Bimp.tempSelectBitmap.isEmpty());
        assertTrue(picker.isFinishing());
    }
}
