/*
 * Builds its screen in code: a back label, a square stroked frame that rescans when tapped, and a
 * hint line. Each resume and each frame tap calls scan, which reads the image path, decodes it
 * with ZXing on a background thread and posts the text back to onDecoded on the UI thread. The
 * scanning flag lets only one decode run at a time. onDecoded opens web addresses in a viewer
 * activity and shows other text as a toast, then finishes; a failed decode leaves the screen open
 * with a retry hint.
 */
package com.zalvitra.slowshop.zxing.android;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.Map;

/**
 * 扫一扫：识别取景框中的二维码或条码。识别出网址时用浏览器打开，其他内容以提示显示，然后关闭本页。
 *
 * The camera is a device this build does not drive. The frame source is a still image file: the
 * path in the system property slowshop.camera.image. Without one the screen waits with its hint;
 * tapping the frame scans again.
 */
public class CaptureActivity extends Activity {

    /**
     * Longest side, in pixels, that the image is sampled down to before decoding; it bounds the
     * size of the pixel array.
     */
    private static final int MAX_IMAGE_SIDE = 1600;

    private TextView hintView;
    private boolean scanning = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Density converts dp to pixels. Example: 16 dp of padding at density 2 is 32 pixels.
        float density = getResources().getDisplayMetrics().density;

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(0xFF000000);

        TextView backView = new TextView(this);
        backView.setText("返回");
        backView.setTextColor(Color.WHITE);
        backView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        int padding = (int) (16 * density);
        backView.setPadding(padding, padding, padding, padding);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        root.addView(backView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.LEFT | Gravity.TOP));

        LinearLayout center = new LinearLayout(this);
        center.setOrientation(LinearLayout.VERTICAL);
        center.setGravity(Gravity.CENTER_HORIZONTAL);

        View frameView = new View(this);
        GradientDrawable frame = new GradientDrawable();
        frame.setStroke((int) (2 * density), Color.WHITE);
        frameView.setBackgroundDrawable(frame);
        frameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scan();
            }
        });
        int frameSize = (int) (240 * density);
        center.addView(frameView, new LinearLayout.LayoutParams(frameSize, frameSize));

        hintView = new TextView(this);
        hintView.setTextColor(Color.WHITE);
        hintView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        hintView.setGravity(Gravity.CENTER);
        hintView.setPadding(padding, padding, padding, padding);
        hintView.setText("将二维码放入框内，即可自动扫描");
        center.addView(hintView);

        root.addView(center, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setContentView(root);
    }

    @Override
    protected void onResume() {
        super.onResume();
        scan();
    }

    /**
     * Decodes the current frame on a background thread and hands the text to onDecoded.
     */
    private void scan() {
        // A resume or tap during a running decode starts no second thread.
        if (scanning) return;
        String path = System.getProperty("slowshop.camera.image");
        // Without a path, the first hint is restored and the screen keeps waiting.
        if (path == null || path.length() == 0) {
            hintView.setText("将二维码放入框内，即可自动扫描");
            return;
        }
        scanning = true;
        final String imagePath = path;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String text = decode(imagePath);
                // onDecoded touches views, so it runs on the UI thread. scanning is also cleared
                // there, which keeps every read and write of it on that thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        scanning = false;
                        onDecoded(text);
                    }
                });
            }
        }).start();
    }

    /**
     * @return the text of the first barcode found in the image, or null when the image can't be
     * read or holds none
     */
    private static String decode(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the image dimensions.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        // Doubles the sample size until the longest side fits. Example: a 4000 by 3000 image gives
        // 2000 at 2, still above 1600, then 1000 at 4, so 4 is used. For an unreadable file the
        // dimensions come back as -1 and the loop never runs.
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_IMAGE_SIDE) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        // An unreadable file gives null, the same result as an image with no code.
        if (bitmap == null) return null;

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Pixels are copied out so the bitmap can be recycled before the slower decode.
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        bitmap.recycle();

        Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
        // TRY_HARDER trades time for accuracy; CHARACTER_SET tells the reader to read byte content
        // as UTF-8.
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
        try {
            return new MultiFormatReader().decode(binaryBitmap, hints).getText();
        } catch (NotFoundException e) {
            return null;
        }
    }

    private void onDecoded(String text) {
        // The result can arrive after the user left with back; in that case nothing is shown.
        if (isFinishing()) return;
        if (text == null) {
            hintView.setText("未识别到二维码，点击取景框重新扫描");
            return;
        }
        // The scheme is matched case-insensitively, while the unchanged text is parsed so the
        // address keeps its case.
        String lower = text.toLowerCase();
        if (lower.startsWith("http://") || lower.startsWith("https://")) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(text)));
            } catch (ActivityNotFoundException e) {
                Toast.makeText(this, "扫描结果：" + text, Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(this, "扫描结果：" + text, Toast.LENGTH_LONG).show();
        }
        // The screen closes after any recognised result, whether opened or shown.
        finish();
    }
}
