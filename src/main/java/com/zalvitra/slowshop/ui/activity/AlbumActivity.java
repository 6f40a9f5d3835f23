/*
 * Lets the user pick a picture from the device and hands it back as a 300 x 300 Bitmap. loadImages
 * reads the media store once, keeping every picture in allImages and also grouping it into folders
 * by folder name. The grid shows shownImages, which points either at allImages or at one folder's
 * list. A lazily built popup lists the folders. A tap decodes the picture at a reduced size, crops
 * it and finishes with RESULT_OK.
 */
package com.zalvitra.slowshop.ui.activity;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalvitra.slowshop.R;
import com.zalvitra.slowshop.entity.ImageBucket;
import com.zalvitra.slowshop.entity.ImageItem;
import com.zalvitra.slowshop.framework.base.BaseActivity;
import com.zalvitra.slowshop.framework.utils.StatusBarUtils;
import com.zalvitra.slowshop.ui.adapter.AlbumAdapter;
import com.zalvitra.slowshop.ui.adapter.BucketAdapter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 相册：列出手机里的图片，可按文件夹筛选。Tapping a picture returns it to the caller as a
 * 300 x 300 Bitmap in the "data" extra, the same shape as the crop result.
 */
public class AlbumActivity extends BaseActivity {

    private GridView gvAlbum;
    private TextView tvAlbumBucket;
    private PopupWindow bucketWindow;

    private AlbumAdapter albumAdapter;
    private BucketAdapter bucketAdapter;
    /**
     * Folders in the order their first picture appears, which is newest first; folder i is shown
     * at popup position i + 1.
     */
    private List<ImageBucket> buckets = new ArrayList<>();
    /**
     * The same ImageItem objects also sit in the folder lists; they are shared, not copied.
     */
    private List<ImageItem> allImages = new ArrayList<>();
    /**
     * Pictures of the chosen folder, in grid order.
     */
    private List<ImageItem> shownImages = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album);
        StatusBarUtils.setStatusBarPadding(this, findViewById(R.id.ll_album));
        setTitle("相册");

        gvAlbum = (GridView) findViewById(R.id.gv_album);
        tvAlbumBucket = (TextView) findViewById(R.id.tv_album_bucket);

        albumAdapter = new AlbumAdapter(this);
        albumAdapter.setOnItemClickListener(new AlbumAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // position indexes shownImages, which is the same list last passed to the adapter
                // in showBucket.
                returnImage(shownImages.get(position).getImagePath());
            }
        });
        gvAlbum.setAdapter(albumAdapter);

        // Must run before showBucket(0) so allImages is filled. With no pictures, or a null
        // cursor, the grid stays empty.
        loadImages();
        showBucket(0);

        tvAlbumBucket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBucketWindow();
            }
        });
    }

    /**
     * Reads every picture from the media store, newest first, and groups them by folder.
     */
    private void loadImages() {
        String[] projection = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
        // Sorting by DATE_MODIFIED DESC puts the newest pictures first in allImages and in each
        // folder.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        if (cursor == null) {
            return;
        }
        LinkedHashMap<String, ImageBucket> bucketMap = new LinkedHashMap<>();
        while (cursor.moveToNext()) {
            // Column indexes follow the projection: 0 is the file path, 1 is the folder name.
            String path = cursor.getString(0);
            String bucketName = cursor.getString(1);
            ImageItem item = new ImageItem();
            item.setImagePath(path);
            allImages.add(item);
            // A LinkedHashMap keeps the folders in first-seen order and accepts a null name, so
            // pictures with no folder name share one entry.
            ImageBucket bucket = bucketMap.get(bucketName);
            if (bucket == null) {
                bucket = new ImageBucket();
                bucket.bucketName = bucketName;
                bucket.imageList = new ArrayList<>();
                bucketMap.put(bucketName, bucket);
            }
            bucket.imageList.add(item);
            // count is reset after every add, so it always equals the list size.
            bucket.count = bucket.imageList.size();
        }
        cursor.close();
        buckets.addAll(bucketMap.values());
    }

    /**
     * position 0 is 所有图片, position n is folder n-1, as in BucketAdapter.
     */
    private void showBucket(int position) {
        if (position == 0) {
            // This is the same list, not a copy.
            shownImages = allImages;
            tvAlbumBucket.setText("所有图片");
        } else {
            // Position 3, for example, reads buckets.get(2).
            shownImages = buckets.get(position - 1).imageList;
            tvAlbumBucket.setText(buckets.get(position - 1).bucketName);
        }
        albumAdapter.setImages(shownImages);
    }

    private void showBucketWindow() {
        // BucketAdapter reads the first folder for its first row, so it needs at least one.
        if (buckets.isEmpty()) {
            return;
        }
        // The popup and its adapter are built on the first open and reused after that.
        if (bucketWindow == null) {
            ListView bucketList = new ListView(this);
            bucketAdapter = new BucketAdapter(this);
            bucketAdapter.setOnBucketClickListener(new BucketAdapter.OnBucketClickListener() {
                @Override
                public void onBucketClick(int position) {
                    // The chosen position is passed to the adapter with the list before the grid
                    // switches to that folder.
                    bucketAdapter.setBuckets(buckets, position);
                    showBucket(position);
                    bucketWindow.dismiss();
                }
            });
            bucketList.setAdapter(bucketAdapter);
            bucketAdapter.setBuckets(buckets, 0);
            // The window is 3/5 of the screen height, for example 1152 px on a 1920 px screen;
            // passing true makes it focusable.
            bucketWindow = new PopupWindow(bucketList, ViewGroup.LayoutParams.MATCH_PARENT,
                    getResources().getDisplayMetrics().heightPixels * 3 / 5, true);
            bucketWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        }
        // The popup sits at the bottom of the screen, raised by the height of the folder label.
        bucketWindow.showAtLocation(tvAlbumBucket, Gravity.BOTTOM, 0, tvAlbumBucket.getHeight());
    }

    /**
     * Decodes the picture at a reduced size, crops it to a 300 x 300 square and returns it.
     */
    private void returnImage(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, only outWidth and outHeight are filled and no pixels are
        // decoded.
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        // inSampleSize doubles while both sides would stay at least 300. For 4000 x 3000 it goes
        // 2, 4, 8, then stops because 4000 / 16 = 250; the decode is about 500 x 375.
        while (options.outWidth / (sampleSize * 2) >= 300 && options.outHeight / (sampleSize * 2) >= 300) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        // An unreadable file returns nothing and leaves the album open.
        if (bitmap == null) {
            return;
        }
        Intent intent = new Intent();
        // extractThumbnail centre-crops to 300 x 300, and OPTIONS_RECYCLE_INPUT recycles the
        // decoded bitmap afterwards.
        intent.putExtra("data", ThumbnailUtils.extractThumbnail(bitmap, 300, 300, ThumbnailUtils.OPTIONS_RECYCLE_INPUT));
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        // The popup is dismissed so its window is not left attached after the activity goes.
        if (bucketWindow != null && bucketWindow.isShowing()) {
            bucketWindow.dismiss();
        }
        super.onDestroy();
    }
}
