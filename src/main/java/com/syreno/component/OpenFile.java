package com.syreno.component;

import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.util.Locale;

/**
 * The intent that opens a downloaded file by its extension (an APK in the installer); an unknown
 * type gives null.
 */
public class OpenFile {

	public static Intent openFile(String path) {
		int dot = path.lastIndexOf('.');
		if (dot < 0) {
			return null;
		}
		String extension = path.substring(dot + 1).toLowerCase(Locale.US);
		String type = extension.equals("apk") ? "application/vnd.android.package-archive"
				: MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
		if (type == null) {
			return null;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.fromFile(new File(path)), type);
		return intent;
	}
}
