/*
 * Builds the notification for the floating window service. The constructor registers its channel
 * on Android O and later, and builder() lazily creates one shared builder that getNotification()
 * builds from.
 */
package com.norsatia.summarynote.helper;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.norsatia.summarynote.R;

public class FloatServiceNotification {
  private final Context context;
  private static final String CHANNEL_ID = "com.norsatia.summary" + ".float_service_notification";
  /**
   * Created once and reused, so settings changed through builder() carry into every later
   * getNotification() result.
   */
  private NotificationCompat.Builder builder;

  public FloatServiceNotification(Context context) {
    this.context = context;
    createChannel(context);
  }

  /**
   * 获取通知，改类所属创建的通知都要从此处获取一份
   */
  public Notification getNotification() {
    return builder().build();
  }

  public NotificationCompat.Builder builder() {
    if (builder == null) {
      builder = new NotificationCompat.Builder(context, CHANNEL_ID)
        .setSmallIcon(R.mipmap.app_logo)
        .setContentTitle("黑狐提词窗口")
        .setPriority(NotificationCompat.PRIORITY_MIN);
    }
    return builder;
  }

  public void createChannel(Context context) {
    // Channels exist only from API 26; recreating an existing channel ID adds no second channel,
    // so several instances can be constructed.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "黑狐提词窗口", NotificationManager.IMPORTANCE_DEFAULT);
      channel.setDescription("显示主题和摘要列表和内容的窗口");
      NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
      notificationManager.createNotificationChannel(channel);
    }
  }
}
