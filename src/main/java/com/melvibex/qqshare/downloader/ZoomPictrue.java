/*
 * Scales a bitmap down to fit a box while keeping its aspect ratio, never enlarging it, and saves
 * a bitmap as a JPEG at quality 90 under external storage.
 */
package com.melvibex.qqshare.downloader;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Scales an image down to fit a size and saves it under <external storage>/temp/.
 */
public class ZoomPictrue {

	public static Bitmap decodeSampleBitmapFromBitmap(Bitmap src, int reqWidth, int reqHeight) {
		// The smaller of the two ratios wins, capped at 1; e.g. 1000x500 into 200x200 gives
		// min(0.2, 0.4) = 0.2, so the result is 200x100.
		float scale = Math.min(1f, Math.min((float) reqWidth / src.getWidth(), (float) reqHeight / src.getHeight()));
		if (scale >= 1f) {
			return src;
		}
		// Truncation can reach zero for very thin images, so each side is kept at least one pixel.
		return Bitmap.createScaledBitmap(src, Math.max(1, (int) (src.getWidth() * scale)),
				Math.max(1, (int) (src.getHeight() * scale)), true);
	}

	public static File saveFile(Bitmap bitmap, String fileName) throws Exception {
		File dir = new File(Environment.getExternalStorageDirectory() + "/temp/");
		dir.mkdirs();
		File file = new File(dir, fileName);
		FileOutputStream out = new FileOutputStream(file);
		try {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		} finally {
			out.close();
		}
		return file;
	}
}
