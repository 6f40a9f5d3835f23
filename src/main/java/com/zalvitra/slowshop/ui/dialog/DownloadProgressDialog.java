package com.zalvitra.slowshop.ui.dialog;

import android.app.Dialog;

import butterknife.BindView;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.zalvitra.slowshop.R;

/**
 * The progress bar field stays null until a binder fills it.
 */
public class DownloadProgressDialog extends Dialog {
    @BindView(R.id.number_progress_bar)
    NumberProgressBar numberProgressBar;

    /**
     * Protected, and it passes a null context to Dialog.
     */
    protected DownloadProgressDialog() {
        super(null);
    }
}
