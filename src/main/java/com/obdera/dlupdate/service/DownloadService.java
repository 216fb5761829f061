/*
 * Runs an update download as a bound service. A binder call records the file in a task map keyed
 * by its download index, hands it to the shared download manager and wraps the caller's callback
 * in a dispatcher. The manager reports back through local broadcasts carrying a command code. The
 * receiver looks the file up in the map, updates its status and posts a notify step to a handler
 * built on the main looper. Each step reaches the callback through the dispatcher, which drops
 * repeated progress and checks and installs the finished file. The service stops once a download
 * ends in error, pause or completion.
 */
package com.obdera.dlupdate.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.obdera.businesscommon.DLBaseApplication;
import com.obdera.dlconfig.dlutil.DLService;
import com.obdera.dldownload.download.down.DownloadManagerHolder;
import com.obdera.dlupdate.StringResourceIds;
import com.obdera.dlupdate.UpdateFile;
import com.obdera.dlupdate.util.UpdateUtil;

import app.util2.NetworkUtils;
import app.util2.SafeHandler;
import app.download.model.DownloadFile;
import app.download.model.DownloadIndex;
import app.log2.DLLog;

import java.io.File;
import java.util.HashMap;

public class DownloadService extends DLService {
   private static final String TAG = DownloadService.class.getSimpleName();
   private DownloadReceiver downloadReceiver;
   private IntentFilter intentFilter;
   private LocalBroadcastManager localBroadcastManager;
   /**
    * Files being downloaded, keyed by their DownloadIndex; the receiver ignores any broadcast
    * other than command 0 unless its index is found here.
    */
   private HashMap<DownloadIndex, DownloadFile> downloadTasks;
   private DownloadService.DownloadBinder binder = new DownloadService.DownloadBinder();
   private static final CharSequence label = "下载";
   /**
    * Static, so it is shared across instances; it is set in onCreate, cleared on unbind or stop,
    * and logged in onBind.
    */
   public static boolean running = false;
   private SafeHandler handler;
   /**
    * Replaced on each startDownload, and every posted step reads this field when it runs, so all
    * notifications reach only the latest caller's callback.
    */
   private DownloadService.CallbackDispatcher dispatcher;

   public static void bindDownloadService(Context context, ServiceConnection conn) {
      Intent bindIntent = new Intent(context, DownloadService.class);
      // Flag 1 is BIND_AUTO_CREATE, so binding creates the service, running onCreate, if it is not
      // already up.
      context.bindService(bindIntent, conn, 1);
   }

   private void stopDownloadService() {
      this.stopSelf();
      running = false;
   }

   private void notifyDownloadComplete(final DownloadFile baseFile) {
      if (baseFile != null) {
         this.handler.post(new Runnable() {
            public void run() {
               // Rebuilds the path from the download path and file name that startDownload set on
               // this same object.
               File file = new File(baseFile.getDownloadPath(), baseFile.getFileName());
               DownloadService.this.dispatcher.notifyComplete(file);
            }
         });
      }
   }

   // Errors flagged with cancel go to onPaused, all others to onError.
   private void notifyDownloadError(final DownloadFile baseFile, final String message, final boolean cancel) {
      if (baseFile != null) {
         this.handler.post(new Runnable() {
            public void run() {
               if (!cancel) {
                  DownloadService.this.dispatcher.notifyError(message);
               } else {
                  DownloadService.this.dispatcher.notifyCancel(message);
               }
            }
         });
      }
   }

   private void notifyDownloadPaused(final DownloadFile baseFile) {
      if (baseFile != null) {
         this.handler.post(new Runnable() {
            public void run() {
               // A pause from the manager is reported through notifyError, so the callback gets
               // onError and the service stops.
               DownloadService.this.dispatcher.notifyError(DownloadService.this.getString(StringResourceIds.download_pause_error_tip_str));
            }
         });
      }
   }

   private void notifyDownloadProgress(final DownloadFile baseFile) {
      if (baseFile != null) {
         this.handler.post(new Runnable() {
            public void run() {
               // The dispatcher rounds this percent and skips repeats, so only whole-percent
               // changes reach the callback.
               DownloadService.this.dispatcher.notifyProgress(baseFile.getPercent(), baseFile.getFileSize());
            }
         });
      }
   }

   private void registerDownloadReceiver() {
      // The null check keeps repeated calls to one registration; unregisterDownloadReceiver clears
      // the field so it can happen again.
      if (this.downloadReceiver == null) {
         this.localBroadcastManager = LocalBroadcastManager.getInstance(DLBaseApplication.appContext);
         this.downloadReceiver = new DownloadService.DownloadReceiver();
         this.intentFilter = new IntentFilter();
         // All download events share this one action and are told apart by the cmd extra.
         this.intentFilter.addAction("com.obdera.notify.downloadUpdate");
         this.localBroadcastManager.registerReceiver(this.downloadReceiver, this.intentFilter);
      }
   }

   /**
    * Needs onCreate to have run first, since it uses the task map and handler; it prepares vaData
    * in place before handing it to the manager.
    */
   private void startDownload(final com.obdera.dlupdate.UpdateRequest request, final UpdateFile vaData, final DownloadCallback callback) {
      String url = vaData.getDownloadpath();
      if (TextUtils.isEmpty(url)) {
         // The caller hears of it (notifyError also stops the service).
         new CallbackDispatcher(callback).notifyError(this.getString(StringResourceIds.update_notification_error_msg));
      } else {
         if (vaData.getDownloadIndex() == null) {
            // When the caller gives no index, one is built from URL, version name and the fixed
            // tag "5"; the receiver later finds this file by that key.
            vaData.setDownloadIndex(new DownloadIndex(vaData.getDownloadpath(), vaData.getVername(), String.valueOf(5)));
         }
         vaData.setDownloadUrl(url);
         vaData.setFileName(UpdateUtil.getFileName(vaData));
         File targetDirFile = new File(vaData.getTargetPath());
         if (!targetDirFile.exists()) {
            targetDirFile.mkdirs();
         }

         // Files go into a subfolder named after the version, e.g. target /a/b and version 2.1
         // give /a/b/2.1.
         vaData.setDownloadPath(targetDirFile + File.separator + vaData.getVername());
         vaData.setNeedQueue(false);
         vaData.setShowNotification(true);
         // Stored before the manager starts so the receiver can match its first broadcast; a task
         // under the same index key replaces the earlier one.
         this.downloadTasks.put(vaData.getDownloadIndex(), vaData);
         // Set before any step is posted, because each posted Runnable reads the field when it
         // runs.
         this.dispatcher = new CallbackDispatcher(callback);
         DownloadManagerHolder.getManager().startTask(vaData);
         // Posted, so onStart runs on the main looper after startTask has returned.
         this.handler.post(new Runnable() {
            public void run() {
               DownloadService.this.dispatcher.notifyStart();
            }
         });
      }
   }

   private void abortWithError(String message) {
      // The message is not passed on: no callback is told, and the service just stops.
      this.stopDownloadService();
   }

   private void unregisterDownloadReceiver() {
      if (this.downloadReceiver != null) {
         this.localBroadcastManager.unregisterReceiver(this.downloadReceiver);
         this.downloadReceiver = null;
      }

   }

   public IBinder onBind(Intent intent) {
      DLLog.logVerbose(TAG, "onBind isRunning: " + running);
      return this.binder;
   }

   public void onCreate() {
      super.onCreate();
      this.downloadTasks = new HashMap();
      this.registerDownloadReceiver();
      // Every notify step is posted to this handler, so all callback calls run on the main thread.
      this.handler = new SafeHandler(Looper.getMainLooper(), new Handler.Callback() {
         public boolean handleMessage(Message msg) {
            DownloadService.this.dispatchMessage(msg);
            return false;
         }
      });
      running = true;
   }

   public void onDestroy() {
      this.unregisterDownloadReceiver();
      super.onDestroy();
   }

   private void dispatchMessage(Message message) {
   }

   public boolean onUnbind(Intent intent) {
      // Android calls this once all clients have unbound.
      running = false;
      return super.onUnbind(intent);
   }

   /**
    * Wraps one caller's callback, which may be null, and turns download events into callback
    * calls, stopping the service after errors, pauses and completion.
    */
   class CallbackDispatcher {
      private final DownloadCallback callback;
      /**
       * The last whole percent passed on; it starts at 0, so a first progress that rounds to 0 is
       * not reported.
       */
      int lastPercent = 0;

      public CallbackDispatcher(@Nullable DownloadCallback callback) {
         this.callback = callback;
      }

      public void notifyStart() {
         if (this.callback != null) {
            this.callback.onStart();
         }

      }

      /**
       * The callback is told first; a failure while stopping is printed and swallowed, so the
       * report still stands.
       */
      public void notifyError(String message) {
         if (this.callback != null) {
            this.callback.onError(message);
         }

         try {
            DownloadService.this.stopDownloadService();
         } catch (Exception e) {
            e.printStackTrace();
         }

      }

      public void notifyProgress(float percent, long bytesTotal) {
         // For example, 41.4 rounds to 41 and 41.6 to 42, so the stream 41.4, 41.6, 42.3 reports
         // the first two and drops 42.3.
         int roundPercent = Math.round(percent);
         if (this.lastPercent != roundPercent) {
            if (this.callback != null) {
               // onSizeKnown is sent again with each reported step, not only once.
               this.callback.onSizeKnown(bytesTotal);
               this.callback.onProgress(percent, bytesTotal);
            }

            // Updated even when the callback is null, so repeat-skipping follows the stream either
            // way.
            this.lastPercent = roundPercent;
         }

      }

      public void notifyComplete(File downloadedFile) {
         // Verification gates the install: with no callback, or when verifyFile fails, the service
         // stops and nothing is installed.
         if (this.callback == null || !this.callback.verifyFile(downloadedFile)) {
            DownloadService.this.stopDownloadService();
         } else {
            try {
               // When the install permission is needed, the file goes to the callback instead of
               // being installed here.
               if (UpdateUtil.needsInstallPermission(DownloadService.this)) {
                  if (this.callback != null) {
                     this.callback.onFileDownloaded(downloadedFile);
                  }
               } else {
                  UpdateUtil.installApk(DownloadService.this, downloadedFile);
               }

               DownloadService.this.stopDownloadService();
            } catch (Exception e) {
               e.printStackTrace();
               // An install failure reaches the callback as onError with the completion error
               // text; the finally block stops the service in every case.
               this.callback.onError(DownloadService.this.getString(StringResourceIds.download_complete_error_tip_str));
            } finally {
               DownloadService.this.stopDownloadService();
            }

         }
      }

      /**
       * Reached for errors the receiver flagged as a pause: the callback gets onPaused and the
       * service stops.
       */
      public void notifyCancel(String message) {
         if (this.callback != null) {
            this.callback.onPaused(message);
         }

         try {
            DownloadService.this.stopDownloadService();
         } catch (Exception e) {
            e.printStackTrace();
         }

      }
   }

   /**
    * Returned by onBind; clients call startTask on it to begin a download and abortTask to stop
    * the service.
    */
   public class DownloadBinder extends Binder {
      public void startTask(com.obdera.dlupdate.UpdateRequest request, UpdateFile vaData, DownloadCallback callback) {
         DownloadService.this.startDownload(request, vaData, callback);
      }

      public void abortTask(String message) {
         DownloadService.this.abortWithError(message);
      }
   }

   public class DownloadReceiver extends BroadcastReceiver {
      public void onReceive(Context context, Intent intent) {
         DownloadFile baseFile = null;
         // A missing cmd reads as -1, the error command.
         int cmd = intent.getIntExtra("cmd", -1);
         DownloadIndex downloadIndex = (DownloadIndex)intent.getSerializableExtra("downloadIndex");
         // Every command except 0 needs an index that maps to a known task, so broadcasts about
         // other downloads sharing this action are ignored.
         if (cmd != 0) {
            if (downloadIndex == null) {
               return;
            }

            if (DownloadService.this.downloadTasks == null || DownloadService.this.downloadTasks.isEmpty()) {
               return;
            }

            baseFile = (DownloadFile)DownloadService.this.downloadTasks.get(downloadIndex);
            if (baseFile == null) {
               return;
            }
         }

         DLLog.verbose(DownloadService.TAG, "DownloadReceiver cmd:" + cmd + " baseFile: " + (baseFile != null ? baseFile.toString() : baseFile));
         // Chooses the route: true sends the error to onPaused through notifyCancel, false to
         // onError.
         boolean paused = false;
         switch(cmd) {
         case -1:
            baseFile.setDownloadStatus(5);
            // Read as a Serializable and unboxed to an int.
            int errorCode = (Integer)intent.getSerializableExtra("errorType");
            String errorMessage;
            // Codes 1000, 1007 and 1008 report an error; 1001, 1002, 1003, 1005, 1006 and unknown
            // codes report a pause; 1004 reports a pause only while the network is connected.
            switch(errorCode) {
            case 1000:
               errorMessage = DownloadService.this.getString(StringResourceIds.download_download_start_error_tip_str);
               break;
            case 1001:
            case 1002:
            default:
               errorMessage = DownloadService.this.getString(StringResourceIds.download_error_tip_str);
               paused = true;
               break;
            case 1003:
               paused = true;
               errorMessage = DownloadService.this.getString(StringResourceIds.download_ips_error_str);
               break;
            case 1004:
               // A timeout on a live connection counts as a pause; with no connection it goes to
               // onError.
               paused = NetworkUtils.isConnected(context);
               errorMessage = DownloadService.this.getString(StringResourceIds.download_time_out_error_tip_str);
               break;
            case 1005:
               paused = true;
               errorMessage = DownloadService.this.getString(StringResourceIds.download_error_tip_str);
               break;
            case 1006:
               paused = true;
               errorMessage = DownloadService.this.getString(StringResourceIds.download_complete_error_tip_str);
               break;
            case 1007:
               errorMessage = DownloadService.this.getString(StringResourceIds.download_download_start_error_tip_str);
               break;
            case 1008:
               errorMessage = DownloadService.this.getString(StringResourceIds.download_download_path_error_tip_str);
            }

            DownloadService.this.notifyDownloadError(baseFile, errorMessage, paused);
            break;
         // Commands 0 to 3, 6, 7 and unknown codes change nothing, so cmd 0, whose baseFile stays
         // null, never touches it.
         case 0:
         case 1:
         case 2:
         case 3:
         case 6:
         case 7:
         default:
            break;
         case 4:
            // Marked with status 4, then reported through the pause error message.
            baseFile.setDownloadStatus(4);
            DownloadService.this.notifyDownloadPaused(baseFile);
            break;
         case 5:
            // Each extra reads as 0 when absent.
            long downloadSize = intent.getLongExtra("downloadSize", 0L);
            long fileSize = intent.getLongExtra("size", 0L);
            int percent = intent.getIntExtra("percent", 0);
            baseFile.setDownloadStatus(2);
            baseFile.setDownloadSize(downloadSize);
            baseFile.setFileSize(fileSize);
            baseFile.setPercent(percent);
            DownloadService.this.notifyDownloadProgress(baseFile);
            break;
         case 8:
            // Marked with status 1, then handed on to be verified and installed.
            baseFile.setDownloadStatus(1);
            DownloadService.this.notifyDownloadComplete(baseFile);
         }

      }
   }
}
