/*
 * Asks the user to confirm a file download, queues it with SSDownload and tracks its progress in a
 * status-bar notification. A tap on the finished notification, or a call to openFile, opens the
 * saved file. The local file name is fixed at construction and shared by isDownloading,
 * fileIsExists, openFile and the download options, while title keeps the caller's name for the
 * notification text. The notification and its manager are created only on confirm, so the listener
 * callbacks depend on startDownLoad having been confirmed first.
 */
package com.syreno.manager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;

import com.syreno.R;
import com.syreno.app.EApplication;
import com.syreno.component.OpenFile;
import com.syreno.component.tool.DLog;
import com.syreno.component.tool.MD5;
import com.syreno.widget.ToastHelper;
import com.syreno.widget.UnityDialog;
import com.ss.DownloadListener;
import com.ss.DownloadOptions;
import com.ss.DownloadTaskManager;
import com.ss.SSDownload;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SuppressLint("HandlerLeak")
public class DownLoadFileManager {

	
	private Notification notifi; 
	private String fileName;
	private String fileUrl;
	private String title;
	private NotificationManager manager;
	private Activity activity;
	private ToastHelper toastHelper;
	
	public DownLoadFileManager(Activity activity, String fileName, String fileUrl) {
		this.activity = activity;
		// Example: the name "Report.PDF" with some url gives the MD5 hex of the url plus ".pdf",
		// so the same url and extension map to the same local file.
		this.fileName = initFileName(fileName, fileUrl);
		this.title = fileName;
		this.fileUrl = fileUrl;
		toastHelper = ToastHelper.getInstance(activity);
	}

	public String stringFilter(String str) {
		String regEx = "[/\\:*?<>|\"\n\t]"; // 要过滤掉的字符
		Pattern p = Pattern.compile(regEx);
		Matcher m = p.matcher(str);
		return m.replaceAll("");
	}

	private String initFileName(String fileName, String fileUrl) {
		fileName = stringFilter(fileName);
		
		String fileType = "";
		// The extension is taken from the last dot of the filtered name and lower-cased; a name
		// without a dot gives no extension.
		if(fileName.lastIndexOf(".") != -1){
			fileType = fileName.substring(fileName.lastIndexOf("."), fileName.length()).toLowerCase();
		}
		if(fileName.length() > 18){
			fileName = fileName.substring(0, 14) + "..."+fileType;
		}
		
		// 本地文件名取下载地址的MD5加原扩展名
		fileName = MD5.toMd5HexString(fileUrl)+fileType;
		
		return fileName;
	}

	public boolean isDownloading() {
		return DownloadTaskManager.getInstance().isDownloading(fileName);
	}
	
	public boolean fileIsExists() {
		boolean mark = false;
		try {
			File file = new File(EApplication.FILE_PATH + fileName);
			if (file.exists()) {
				mark = true;
			}
		} catch (Exception e) {
		}
		return mark;
	}

	public void startDownLoad() {
		UnityDialog unityDialog = new UnityDialog(activity);
		unityDialog.setTitle("文件下载");
		unityDialog.setHint("是否需要下载文件");
		unityDialog.isCancelable(false);

		unityDialog.setCancel("取消", new UnityDialog.OnCancelDialogListener() {
			@Override
			public void cancel(UnityDialog dialog) {
				dialog.dismiss();
			}
		});

		unityDialog.setConfirm("确定", new UnityDialog.OnConfirmDialogListener() {
			@Override
			public void confirm(UnityDialog dialog, String content) {

				manager = (NotificationManager) activity.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
				notifi= new Notification();
				notifi.icon= R.mipmap.ic_launcher;
				// The file id is the current time cast to int. The listener uses it as the
				// notification id, so later updates for this download replace the same
				// notification.
				DownloadOptions options = new DownloadOptions.Builder().
						fileID((int) System.currentTimeMillis()).		//下载ID文件ID（必填）
						fileName(fileName).	//下载完成后的文件名（必填）
						fileUrl(fileUrl).	//（必填）
						downloadListener(
								downloadListener).builder();				//下载进度监听
		
				SSDownload.getInstance().addDownloadTask(options);
				
				
				dialog.dismiss();
			}
		});
		unityDialog.show();
	}

	private DownloadListener downloadListener= new DownloadListener() {
		
	
		@Override
		public void onLoadingStarted(int fileID, String fileName) {
			toastHelper.longShowMessage("正在下载...");
			notifi.flags = Notification.FLAG_AUTO_CANCEL;
			notifi.setLatestEventInfo(activity, title, "等待下载中.....",null);
			manager.notify(fileID,notifi);
		}
		
		@Override
		public void onLoadingRepeat(int fileID, String fileName) {
		}
		
		@Override
		public void onLoadingError(int fileID, String fileName, Exception e) {
			e.printStackTrace();
			notifi.flags = Notification.FLAG_AUTO_CANCEL;
			notifi.setLatestEventInfo(activity, title, "下载失败,请重新下载...",null);
			manager.notify(fileID,notifi);
			// The task is removed and any partial file deleted, so fileIsExists no longer finds
			// the broken file.
			SSDownload.getInstance().deleteTask(fileName);
			
			File file = new File(EApplication.FILE_PATH+fileName);
			DLog.d("onLoadingError", EApplication.FILE_PATH+fileName);
			if (file != null && file.exists()) {
				file.delete();//删除错误文件
				DLog.d("onLoadingError", "delete");
			}
		}
		
		@Override
		public void onLoadingComplete(int fileID, String fileName) {
			String filepath = EApplication.FILE_PATH+fileName;
			
			Intent intent = OpenFile.openFile(filepath);
			// Tapping the finished notification opens the file with the intent from OpenFile.
			// A file type that OpenFile does not know gets a notification that opens nothing.
			final PendingIntent messagePendingIntent = intent == null ? null
					: PendingIntent.getActivity(activity.getApplicationContext(), 0, intent, 0);
			notifi.flags = Notification.FLAG_AUTO_CANCEL;
			notifi.setLatestEventInfo(activity, title, "下载完成,点击打开.",messagePendingIntent);
			manager.notify(fileID,notifi);
			SSDownload.getInstance().deleteTask(fileName);
		}
		
		@Override
		public void onLoading(int fileID, int maxLen, int loadedLen, String fileName) {
			notifi.flags = Notification.FLAG_AUTO_CANCEL;
			String laod = "";
			if(loadedLen > 0&&maxLen>0){
				// The 100L makes the product a long, so large byte counts do not overflow before
				// the division; 512000 of 2048000 bytes gives 25%. When either length is not
				// positive, the text shows dots instead.
				int progress = (int) (loadedLen*100L/maxLen);
				laod = "正在下载 : "+progress+"%";
			}else{
				laod = "正在下载:...";
			}
			notifi.setLatestEventInfo(activity, title, laod,null);
			manager.notify(fileID,notifi);
		}
	};
	

	public void openFile() {
		String filepath = EApplication.FILE_PATH + fileName;
		Intent intent = OpenFile.openFile(filepath);
		// When OpenFile returns no intent, the file is handed to a view intent typed as an Android
		// package archive.
		if (intent == null) {
			final File file = new File(filepath);
			intent = new Intent();
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setAction(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		}

		activity.startActivity(intent);
	}
}
