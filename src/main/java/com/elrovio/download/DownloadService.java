/*
 * Runs downloads in a bound service and keeps clients informed through Messenger IPC. Clients bind
 * and get the binder of an internal Messenger, while the add, pause, resume, cancel and restart
 * methods change both the DownloadDatabase rows and the DownloadTaskManager pool. Each status
 * change is written to the database first in notifyStatus and then broadcast to every registered
 * client Messenger; clients whose send fails are dropped. Paused states are stored and reported as
 * the negation of a positive progress state, and resume flips them back.
 */
package com.elrovio.download;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.util.Log;

import com.elrovio.download.db.DownloadDatabase;
import com.elrovio.download.model.DownloadFileBean;
import com.elrovio.download.pool.DownLoadTask;
import com.elrovio.download.pool.DownloadTaskListener;
import com.elrovio.download.pool.DownloadTaskManager;
import com.elrovio.download.pool.TaskCallback;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class DownloadService extends Service implements DownloadTaskListener {
    private static final String TAG = "DownloadService";
    public static final String ADD_INTENT_ACTION = "DOWNLOAD_ADD_INTENT";
    /**
     * Built at field initialisation with this service, which implements DownloadTaskListener, so
     * the pool can report back through onTaskStatusChanged.
     */
    private DownloadTaskManager taskManager = new DownloadTaskManager(this);
    private IBinder serviceBinder;

    /** 消息类型 */
    public static final int MSG_UPDATE_PROGRESS = 1;
    public static final int MSG_INSTALL = 2;
    public static final int MSG_REFRESH = 3;
    public static final int MSG_STATE_CHANGED = 4;
    public static final int MSG_CANCELLED = 5;
    public static final int MSG_RESUMED = 6;
    public static final int MSG_ERROR = 7;


    /**
     * Its binder is what onBind returns, so every client request reaches IncomingHandler, which is
     * given this service.
     */
    private final Messenger messenger = new Messenger(new IncomingHandler(this));
    /**
     * Copy-on-write, so the notify loops iterate a snapshot and can remove a failed client
     * mid-loop without a ConcurrentModificationException.
     */
    List<Messenger> clientMessengers = new CopyOnWriteArrayList<>();

    private void release(){
    }

    /**
     * Shared by every DownLoadTask that addDownload creates.
     */
    private TaskCallback taskCallback = new ServiceTaskCallback(this);

    final void cancelDownload(int id){
        Log.d(TAG, "onCancel() + id:" + id);
        // Ids of zero or below are ignored.
        if(id > 0){
            try {
                final DownloadFileBean df = DownloadDatabase.getInstance(DownloadService.this).getDownloadFile(id);
                // A failed file or row deletion is only logged; the steps after it still run.
                if(df != null && !FileUtils.deleteLocalFile(DownloadService.this, df.getLocalPath())) Log.e(TAG, "onCancel() -- 删除本地文件失败");
                if(!DownloadDatabase.getInstance(DownloadService.this).deleteDownloadFile(id)) Log.e(TAG, "onCancel() -- 删除数据库文件失败");

                DownLoadTask task = taskManager.getTask(id);
                if(task != null){
                    // The task is marked with state 3 after its row is gone, so it no longer has a
                    // row to update.
                    task.setState(3);
                }

                notifyClientsRefresh();
            } catch (Exception e) {
                Log.e(TAG, "onCancel()", e);
            }
        }
    }

    /**
     * 通知客户端，下载状态跟新
     *
     * @param id 下载的id
     */
    final void notifyStatus(final int id, final int state) {
        try {
            DownloadDatabase.getInstance(DownloadService.this).updateDownloadState(id, state);

            for (Messenger messenger : clientMessengers) {
                if (messenger != null) {
                    Message msg = Message.obtain();
                    final Bundle data = new Bundle();
                    data.putInt("_id", id);
                    data.putInt("status", state);

                    // replyTo is set to the same client Messenger that receives the message.
                    msg.replyTo = messenger;
                    msg.what = MSG_UPDATE_PROGRESS;
                    msg.setData(data);

                    try {
                        messenger.send(msg);
                    } catch (final Exception e) {// 通信失败，去掉正在处理的客户端
                        // Removing the failed client here only affects later loops, because this
                        // loop walks its snapshot.
                        clientMessengers.remove(messenger);
                    }
                } else {
                    // remove(null) drops the first null entry, since the list accepts nulls.
                    clientMessengers.remove(messenger);
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "OnNotityClose() -- 异常", e);
        }
    }

    final void restartDownload(DownloadFileBean df){
        Log.d(TAG, "onReStart() + id:" + df.getFileId());

        // cancelDownload deletes the row and the local file, so addDownload saves the bean again
        // and the download starts over from state 0.
        cancelDownload(df.getFileId());
        addDownload(df);
    }

    /**
     * 通知所有客户端，需要刷新界面
     */
    private void notifyClientsRefresh() {
        try {
            for (Messenger messenger : clientMessengers) {
                if (messenger != null) {
                    Message msg = Message.obtain();
                    msg.what = MSG_REFRESH;
                    try {
                        messenger.send(msg);
                    } catch (final Exception e) {// 通信失败，去掉正在处理的客户端
                        clientMessengers.remove(messenger);
                    }
                } else {
                    clientMessengers.remove(messenger);
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "OnNotityClose() -- 异常", e);
        }
    }

    final void pauseDownload(int id){
        Log.d(TAG, "onPause() + id:" + id);

        if(id > 0){
            try {
                // The pool is paused before the row is read, so the stored state is the last one
                // reached.
                taskManager.pauseTask(id);

                final DownloadFileBean df = DownloadDatabase.getInstance(getApplicationContext()).getDownloadFile(id);
                if(df != null){
                    // A state from 1 to 99 is stored and sent negated, e.g. 42 becomes -42; states
                    // outside that range, such as 0 or 100, pass through unchanged.
                    if(df.getDownloadState() >= 1 && df.getDownloadState() <= 99){
                        notifyStatus(id, -df.getDownloadState());
                    } else
                        notifyStatus(id, df.getDownloadState());
                }

            } catch (Exception e) {
                Log.e(TAG, "onPause()", e);
            }
        }
    }

    /**
     * 添加一个下载任务去数据库与线程池
     *
     * @param df
     */
    final void addDownload(DownloadFileBean df) {
        try {
            Log.d(TAG, " addDownload(apken) --- apkID= " + df.getFileId());

            // Forcing state 0 before saving means a reused bean, as from restartDownload, starts
            // again rather than keeping its old progress.
            df.setDownloadState(0);
            DownloadDatabase.getInstance(getApplicationContext()).saveDownloadFile(df);

            // The task is built from the bean's id, url, local path and timeout; if saving throws,
            // no task is added.
            taskManager.addTask(new DownLoadTask(df.getFileId(), df.getUrl(), df.getLocalPath(), df.getTimeout(), taskCallback));

            notifyClientsRefresh();
        } catch (Exception e) {
            Log.e(TAG, "addDownload()", e);
        }
    }

    final void resumeDownload(int id){
        Log.d(TAG, "onResume() + id:" + id);

        if(id > 0){
            try {
                final DownloadFileBean df = DownloadDatabase.getInstance(getApplicationContext()).getDownloadFile(id);

                /** 若在线程池中没有*/
                if(!taskManager.isTaskExist(id)){

                    // When the pool has no task for the id, the download is re-added, which resets
                    // its state to 0 as above.
                    if(df != null)
                        addDownload(df);

                } else {

                    if(df != null){
                        // Reverses the pause negation, e.g. -42 becomes 42; -99 and below are sent
                        // unchanged because the check excludes -99.
                        if(df.getDownloadState() <= -1 && df.getDownloadState() > -99){
                            notifyStatus(id, -df.getDownloadState());
                        } else
                            notifyStatus(id, df.getDownloadState());
                    }
                }
            } catch (Exception e) {
                Log.e(TAG, "onResume()", e);
            }
        }
    }

    /**
     * 通知所有的客户端安装apk
     *
     * @param id
     */
    final void notifyClientInstall(int id) {
        try {
            Log.v(TAG, ">>>>> notifyClientInstallApk()  start <<<<<");
            for (Messenger messenger : clientMessengers) {
                if (messenger != null) {
                    final Message msg = Message.obtain();
                    final Bundle data = new Bundle();
                    data.putInt("_id", id);

                    // Only the id is sent here, with no database write, unlike notifyStatus.
                    msg.what = MSG_INSTALL;
                    msg.setData(data);

                    try {
                        messenger.send(msg);
                    } catch (final Exception e) {
                        // 通信失败，去掉正在处理的客户端
                        clientMessengers.remove(messenger);
                    }
                } else {
                    clientMessengers.remove(messenger);
                }
            }
            Log.v(TAG, ">>>>> notifyClientInstallApk()  end <<<<<");
        } catch (Exception e) {
            Log.e(TAG, "OnNotityClose() -- 异常", e);
        }
    }

    @Override
    public void onTaskStatusChanged(DownLoadTask task) {
        /** 通知客户端改变完成任务 */
        final int taskId = task.getTaskID();

        // The state reported comes from the database row, not from the task object.
        final DownloadFileBean df = DownloadDatabase.getInstance(
                getApplicationContext()).getDownloadFile(taskId);
        if(df != null){
            // Uses the same 1 to 99 negation as pauseDownload, so a task state of 30 is stored and
            // sent as -30.
            if(df.getDownloadState() >= 1 && df.getDownloadState() <= 99){
                notifyStatus(taskId, -df.getDownloadState());
            } else
                notifyStatus(taskId, df.getDownloadState());
        }
    }

    @Override
    public void onTaskRemoved(DownLoadTask task) {
    }

    /**
     * IPC统一使用消息通信机制。
     */
    @Override
    public IBinder onBind(Intent intent) {
        Log.v(TAG, " >>>>>>>>> onBind() 绑定服务 <<<<<<<<<<<< ");
        return messenger.getBinder();
    }

    @Override
    public void onCreate() {
        try {
            Log.v(TAG, " >>>>>>>>> onCreate()  创建服务 <<<<<<<<<<<< ");
            super.onCreate();
        } catch (Exception e) {
            Log.e(TAG, "onCreate()", e);
        }
    }

    @Override
    public void onDestroy() {
        Log.v(TAG, " >>>>>>>>>>>> onDestroy() 服务被销毁 <<<<<<<<<<<<<<< ");
        release();
        super.onDestroy();
    }

    @Override
    public void onLowMemory() {
        Log.v(TAG, " >>>>>>>>> onLowMemory()  服务低内存警告  <<<<<<<<<<<< ");
        super.onLowMemory();
    }

    @Override
    public void onRebind(Intent intent) {
        Log.v(TAG, " >>>>>>>>> onRebind() 重新绑定服务 <<<<<<<<<<<< ");
        super.onRebind(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.v(TAG, " >>>>>>>>>>>> onStartCommand() flags: " + flags + " startId:" + startId + "<<<<<<<<<<<<");
        // At this point the value is that of the pool held by this service instance.
        Log.d(TAG, " 下载任务的数量为 " + taskManager.getTaskCount());
        /** 如果下载任务挂起，没有完成-->恢复到-->不在继续下载-->暂停下载状态 */
        final List<DownloadFileBean> pausedFiles = DownloadDatabase.getInstance(DownloadService.this).getDownloadingFiles(false);
        if(pausedFiles != null && !pausedFiles.isEmpty()){
            for (DownloadFileBean df : pausedFiles) {
                // Each listed file is stored and sent with its state negated, e.g. 55 becomes -55.
                if (df != null)
                    notifyStatus(df.getFileId(), -df.getDownloadState());
            }
        }

        /** 下载状态出错 */
        final List<DownloadFileBean> errorFiles = DownloadDatabase.getInstance(DownloadService.this).getErrorFiles();
        if(errorFiles != null && !errorFiles.isEmpty()){
            for (DownloadFileBean df : errorFiles) {
                if (df != null)
                    notifyStatus(df.getFileId(), -201);
            }
        }
        // Returns the base Service result, so restart behaviour is the default.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Log.v(TAG, " >>>>>>>>> onUnbind() 绑定解除 <<<<<<<<<<<< ");
        return super.onUnbind(intent);
    }

    @Override
    public ComponentName startService(Intent service) {
        Log.v(TAG, " >>>>>>>>> startService()  开始运行服务  <<<<<<<<<<<< ");
        return super.startService(service);
    }
}
