package com.darsh.multipleimageselect.activities;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.darsh.multipleimageselect.R;
import com.darsh.multipleimageselect.adapters.AlbumGridAdapter;
import com.darsh.multipleimageselect.models.Album;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * Lists the image albums (MediaStore buckets, newest image as cover). A tap opens the album in
 * ImageSelectActivity with the same "limit"; its images come back as this activity's result.
 */
public class AlbumSelectActivity extends Activity {

    private static final int REQUEST_IMAGES = 1;

    private ArrayList<Album> albums = new ArrayList<>();
    private int limit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album_select);
        limit = getIntent().getIntExtra("limit", 1);

        // One album per bucket name; the first row of a bucket (newest) gives its cover.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DATA},
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            HashSet<String> names = new HashSet<>();
            while (cursor.moveToNext()) {
                String name = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));
                if (names.add(name)) {
                    albums.add(new Album(name, cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA))));
                }
            }
            cursor.close();
        }

        GridView gridView = (GridView) findViewById(R.id.grid_view_album_select);
        AlbumGridAdapter adapter = new AlbumGridAdapter(this, albums);
        gridView.setNumColumns(2);
        adapter.setImageSize(getResources().getDisplayMetrics().widthPixels / 2);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(AlbumSelectActivity.this, ImageSelectActivity.class);
                intent.putExtra("album", albums.get(position).name);
                intent.putExtra("limit", limit);
                startActivityForResult(intent, REQUEST_IMAGES);
            }
        });
    }

    /**
     * A pick is handed back and closes the picker; a cancelled album returns to the album list.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_IMAGES && resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED);
        finish();
    }
}
