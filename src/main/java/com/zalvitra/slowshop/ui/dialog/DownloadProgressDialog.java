/*
 * Non-cancelable dialog holding a single numbered progress bar that callers advance through
 * setProgress.
 */
package com.zalvitra.slowshop.ui.dialog;

import android.app.Dialog;
import android.content.Context;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.zalvitra.slowshop.R;

/**
 * APK download progress, shown by AppUpdater while the update downloads.
 */
public class DownloadProgressDialog extends Dialog {
    @BindView(R.id.number_progress_bar)
    NumberProgressBar numberProgressBar;

    public DownloadProgressDialog(Context context) {
        super(context, R.style.CustomDialogStyle);
        setContentView(R.layout.dialog_download_progress);
        ButterKnife.bind(this);
        // Back presses cannot close it, so whoever shows it must dismiss it when the work ends.
        setCancelable(false);
    }

    /**
     * Passes the value to the bar unchanged, with no clamping here.
     */
    public void setProgress(int percent) {
        numberProgressBar.setProgress(percent);
    }
}
