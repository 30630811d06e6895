/*
 * Keeps one current session for the process, backed by rows in the t_session table, and reacts to
 * app foreground and background signals and to manual Activity resume and pause calls. With no
 * session held, startSession adopts the newest stored row, marks it ended, prunes old rows and
 * creates a fresh session. With a session held, it continues that session, or replaces it once the
 * idle time since its end time exceeds the configured interval. Pause, resume and stop each record
 * the current time as the end time while the session's status is 0, then notify the base class.
 * They only log an error while currentSession is null.
 */
package com.renvozo.library.analytics.tracker.session;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.renvozo.library.analytics.TaskExecutor;
import com.renvozo.library.analytics.core.AnalyticsManager;
import com.renvozo.library.analytics.db.Database;
import com.renvozo.library.analytics.entity.Session;
import com.renvozo.library.analytics.lifecycle.AppStateListener;
import com.renvozo.library.analytics.utils.DeviceInfo;
import com.renvozo.library.analytics.utils.HashUtils;

/**
 * 本地化Session维护类，负责当前Session的维护，比如：
 *    创建一个新的Session；恢复或结束一个Session；同时维护数据库中旧的Session列表。
 *
 * @see Session
 */
public class SessionManager extends SessionBase
  implements AppStateListener  // App的前后台状态监听器
{
    // 数据成员。
    private static final String TAG = SessionManager.class.getSimpleName();
    /**
     * volatile is what lets the double-checked locking in getInstance hand a fully built object to
     * other threads.
     */
    private static volatile SessionManager instance = null;

    private Context context = null;
    private Session currentSession = null;

  /**
   * 私有的构造方法，请调用getInstance()获得单例。
   *
   * @param context 应用全局Context对象。
   */
  private SessionManager(Context context) {
    this.context = context;
  }

  /**
   * 获取单例。
   *
   * @param context 应用全局Context对象。
   * @return SessionManager单例的引用。
   */
  public static SessionManager getInstance(Context context) {
    // Only the first caller's context is kept; contexts passed in later calls are ignored.
    if (instance == null) {
      synchronized (SessionManager.class) {
        if (instance == null) {
          instance = new SessionManager(context);
        }
      }
    }
    return instance;
  }

  /**
   * 删除所有结束时间距今不小于给定时间差的Session。
   *
   * @param millis 给定的时间差，单位为毫秒。
   */
  private void deleteSessionsBefore(long millis) {
    // The cutoff is evaluated in SQL, e.g. millis of 86,400,000 deletes rows whose end_time is at
    // least one day old. A NULL end_time makes the expression NULL, so that row is not deleted.
    String whereClause = "(" + System.currentTimeMillis() + " - end_time >= " + millis + ")";
    Database database = Database.getInstance(this.context);
    database.delete("t_session", whereClause, null);
  }

  /**
   * 创建指定id的新Session。
   *
   * @param sessionId 一个Session的id。
   */
  private void createSession(String sessionId) {
    // 检查入参的sessionId是否为null。
    if ((sessionId == null) || (TextUtils.isEmpty(sessionId))) {
      return;
    }

    // 在t_session表中插入一条新的数据。
    long startTime = System.currentTimeMillis();
    ContentValues cv = new ContentValues();
    cv.put("session_id", sessionId);
    cv.put("start_time", startTime);
    Database database = Database.getInstance(this.context);
    // A failed insert returns -1 and leaves currentSession null, so pause, resume and stop only
    // log errors until a later start succeeds.
    long rowId = database.insert("t_session", null, cv);
    if (rowId != -1L) {
      currentSession = new Session();
      currentSession.sessionId = sessionId;
      currentSession.startTime = startTime;

      DeviceInfo.logDebug(TAG, "创建新的Session：" + currentSession.toString());
      DeviceInfo.logDetail("创建新的Session：" + currentSession.toString());
      DeviceInfo.logSummary("创建新的Session。");
    } else {
      currentSession = null;
    }
  }

  /**
   * 标记一个Session已经结束。
   *
   * @param sessionId Session的id。
   * @return Session信息是否已经成功更新。
   */
  private static boolean markSessionEnded(String sessionId) {
    if ((sessionId == null) || (TextUtils.isEmpty(sessionId))) {
      return false;
    }

    Database database =
        Database.getInstance(AnalyticsManager.getInstance().getContext());
    ContentValues cv = new ContentValues();
    // Status 1 marks a row ended. The pause, resume and stop paths act only while the in-memory
    // status is 0.
    cv.put("status", Integer.valueOf(1));
    String[] whereValues = { sessionId };
    // 根据Id更新DB
    int count = database.update("t_session", cv, "session_id = ?", whereValues);
    // Returns false for an empty id or when no row has that id.
    return count > 0;
  }

  /**
   * 产生一个新的Session或恢复一个Session。
   */
  final synchronized void startSession() {
    // 如果当前Session为空。
    if (this.currentSession == null) {
      //从本地数据库中找到一个最新的Session对象赋值给当前Session。
      Cursor cursor = Database.getInstance(this.context)
          .rawQuery("SELECT * FROM t_session ORDER BY _id DESC LIMIT 0,1");
      // The newest row by _id is taken whatever its status, so a row already marked ended is
      // simply marked again.
      Session lastSession;
      if (cursor != null && cursor.moveToFirst()) {
        lastSession = new Session();
        lastSession.sessionId = cursor.getString(cursor.getColumnIndex("session_id"));
        lastSession.startTime = cursor.getLong(cursor.getColumnIndex("start_time"));
        lastSession.endTime = cursor.getLong(cursor.getColumnIndex("end_time"));
        lastSession.status = cursor.getInt(cursor.getColumnIndex("status"));
      } else {
        lastSession = null;
      }
      if (cursor != null) {
        cursor.close();
      }
      // The adopted row is held only long enough to end it. createSession below replaces
      // currentSession, or sets it to null if the insert fails.
      this.currentSession = lastSession;
      // 标记旧的Session已经结束。
      if (this.currentSession != null && markSessionEnded(this.currentSession.sessionId)
          && (this.currentSession != null)) {
        DeviceInfo.logDebug(TAG, "结束旧的Session：" + currentSession.toString());
        DeviceInfo.logSummary("结束旧的Session。");
        DeviceInfo.logDetail("结束旧的Session：" + currentSession.toString());
      }

      // 删除超出有效期的Session记录。
      deleteSessionsBefore(AnalyticsManager.getInstance().getSessionOutdatedTime());
      // 创建新的Session。
      createSession(generateSessionId());
      sessionStarted = true;
      onSessionCreated(this.currentSession);
    } else {
      //判断当前Session距上次结束的时间是否超时
      if ((System.currentTimeMillis() - this.currentSession.endTime) > AnalyticsManager.getInstance().getSessionInterval()) {
        //结束旧的Session
        if(markSessionEnded(this.currentSession.sessionId)) {
          DeviceInfo.logDebug(TAG, "超时，结束旧的Session：" + currentSession.toString());
          DeviceInfo.logSummary("超时，结束旧的Session。");
          DeviceInfo.logDetail("超时，结束旧的Session：" + currentSession.toString());
        }
        //删除超过90天的Session记录
        deleteSessionsBefore(3L * 30 * 24 * 60 * 60 * 1000);
        // 创建新的Session。
        createSession(generateSessionId());
        // This branch starts a new session only when the time since the current session's endTime
        // exceeds getSessionInterval(). Its row cleanup uses a fixed 90 days, 3*30*24*60*60*1000
        // = 7,776,000,000 ms, instead of the configured getSessionOutdatedTime() used in the first
        // branch.
        sessionStarted = true;
        onSessionCreated(this.currentSession);
      } else {
        //继续使用当前Session
        sessionStarted = true;
        onSessionContinued(this.currentSession);
      }
    }
  }

  /**
   * 暂停当前Session。
   */
  final synchronized void pauseSession() {
    // 如果当前Session为空。
    if (this.currentSession == null) {
      DeviceInfo.logError(TAG, "非法操作，请检查是否先调用了onStartSession()。");
    } else {
      // 如果当前Session还在进行中，更新当前Session的结束时间。
      if (this.currentSession.status == 0) {
        updateSessionEndTime();
        sessionStarted = true;
        onSessionPaused(currentSession);
      }
    }
  }

  /**
   * 恢复当前Session。
   */
  private synchronized void resumeSession() {
    // 如果当前Session为空。
    if (this.currentSession == null) {
      DeviceInfo.logError(TAG, "非法操作，请检查是否先调用了onStartSession()。");
    } else {
      // 如果当前Session还在进行中，更新当前Session的结束时间。
      if (this.currentSession.status == 0) {
        updateSessionEndTime();
        sessionStarted = true;
        onSessionResumed(currentSession);
      }
    }
  }

  /**
   * 结束当前Session。
   */
  private synchronized void stopSession() {
    // 如果当前Session为空。
    if (this.currentSession == null) {
      DeviceInfo.logError(TAG, "非法操作，请检查是否先调用了onStartSession()。");
    } else {
      // 如果当前Session还在进行中，更新当前Session的结束时间。
      if (this.currentSession.status == 0) {
        updateSessionEndTime();
        sessionStarted = true;
        onSessionStopped(currentSession);
      }
    }
  }

  /**
   * 更新当前Session的结束时间。
   */
  private void updateSessionEndTime() {
    if (this.currentSession != null) {
      // 取当前时间为结束时间。
      this.currentSession.endTime = System.currentTimeMillis();

      // 在DB中更新该条Session的信息。
      Database database = Database.getInstance(this.context);
      ContentValues cv = new ContentValues();
      cv.put("end_time", Long.valueOf(this.currentSession.endTime));
      // Writing status 0 keeps the row open; only markSessionEnded sets it to 1.
      cv.put("status", Integer.valueOf(0));

      // 根据String格式的sessionId更新DB
      int count = database.update("t_session", cv, "session_id = ?",
              new String[] { this.currentSession.sessionId });
      if (count > 0) {
        DeviceInfo.logDebug(TAG, "更新Session信息：" + this.currentSession.toString());
      }
    }
  }

  /**
   * 生成一个新的Session id。
   *
   * @return 新的Session id。
   */
  private static String generateSessionId() {
    String timestamp = String.valueOf(System.currentTimeMillis());
    String random = String.valueOf(Math.random());
    // Mixing the timestamp with a random double keeps ids distinct even when two are generated in
    // the same millisecond.
    return HashUtils.hash(timestamp + random);
  }

  //应用回退到前台;
  @Override
  public final void onAppForeground() {
    // Foreground and background handling run as tasks on the shared executor. The Activity
    // callbacks below instead call the synchronized methods directly on the caller's thread.
    TaskExecutor.getInstance().execute(
        new AppForegroundTask(this));
  }

  //应用退到后台;
  @Override
  public final void onAppBackground() {
    // 执行onAppBackground()任务。
    TaskExecutor.getInstance().execute(
        new AppBackgroundTask(this));
  }
   //通知手动打点Activity resume了,
  @Override
  public final void onActivityResumed() {
    resumeSession();
  }
  //通知手动打点Activity pause了
  @Override
  public final void onActivityPaused() {
    // A manual pause maps to stopSession, which records the end time just as pauseSession does but
    // reports onSessionStopped.
    stopSession();
  }
}
