package com.darsh.multipleimageselect.activities;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.Toast;

import com.darsh.multipleimageselect.R;
import com.darsh.multipleimageselect.adapters.ImageGridAdapter;
import com.darsh.multipleimageselect.models.Image;
import com.darsh.multipleimageselect.selection.SelectionState;

import java.util.ArrayList;

/**
 * Lists the images of the album named by the "album" extra. A tap toggles an image, up to
 * "limit" selected; Done returns the selected ones as the parcelable ArrayList extra "images".
 */
public class ImageSelectActivity extends Activity {

    private ArrayList<Image> images = new ArrayList<>();
    private ImageGridAdapter adapter;
    private Button doneButton;
    private int limit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_select);
        limit = getIntent().getIntExtra("limit", 1);
        // The shared count outlives earlier pickers; this one starts with nothing selected.
        SelectionState.selectedCount = 0;

        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA},
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME + " = ?",
                new String[]{getIntent().getStringExtra("album")},
                MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                images.add(new Image(cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA)), false));
            }
            cursor.close();
        }

        GridView gridView = (GridView) findViewById(R.id.grid_view_image_select);
        adapter = new ImageGridAdapter(this, images);
        gridView.setNumColumns(3);
        adapter.setImageSize(getResources().getDisplayMetrics().widthPixels / 3);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Image image = images.get(position);
                if (!image.isSelected && SelectionState.selectedCount >= limit) {
                    Toast.makeText(ImageSelectActivity.this, "You can select up to " + limit + " images",
                            Toast.LENGTH_SHORT).show();
                    return;
                }
                image.isSelected = !image.isSelected;
                SelectionState.selectedCount += image.isSelected ? 1 : -1;
                doneButton.setEnabled(SelectionState.selectedCount > 0);
                adapter.notifyDataSetChanged();
            }
        });

        doneButton = (Button) findViewById(R.id.button_done);
        doneButton.setEnabled(false);
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<Image> selected = new ArrayList<>();
                for (Image image : images) {
                    if (image.isSelected) {
                        selected.add(image);
                    }
                }
                Intent data = new Intent();
                data.putParcelableArrayListExtra("images", selected);
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED);
        finish();
    }
}
