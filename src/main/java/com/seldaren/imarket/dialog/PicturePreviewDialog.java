/*
 * Opens a full-screen dialog with no title bar and fills its image view from the given URL on a
 * background thread, hiding its progress bar once loading ends.
 */
package com.seldaren.imarket.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.seldaren.imarket.R;
import com.seldaren.imarket.ui.views.Util;

/**
 * Shows the picture at a URL full size.
 */
public class PicturePreviewDialog extends Dialog {

	public PicturePreviewDialog(Activity activity, String path) {
		super(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		setContentView(R.layout.dialog_picture_preview);
		Util.setUserThumbImage(path, (ImageView) findViewById(R.id.preview_image),
				(ProgressBar) findViewById(R.id.preview_progress_bar));
	}
}
