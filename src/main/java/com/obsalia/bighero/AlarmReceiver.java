/*
 * Turns a broadcast that carries extras into a status-bar notification that, when tapped, opens an
 * activity of this package named by the "activityName" extra. The notification uses the app's own
 * icon and the default sound, and it clears itself when tapped. Its id, title and text come from
 * the "id", "title" and "contant" extras.
 */
package com.obsalia.bighero;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class AlarmReceiver extends BroadcastReceiver{
	
	@Override
	public void onReceive(Context context, Intent intent) {
		
		Bundle bundle = intent.getExtras();

        // With no extras nothing is posted, because the title, text and id all come from the
        // bundle.
        if (bundle != null) {

            PackageManager mPackageManager = context.getPackageManager();
            try {
                PackageInfo packageInfo = mPackageManager.getPackageInfo(context.getPackageName(), 0);

                ApplicationInfo appInfo = mPackageManager.getApplicationInfo(packageInfo.packageName,
                        PackageManager.GET_META_DATA);

                int icon = appInfo.icon;

                Notification notification = new Notification();

                notification.icon = icon;

                notification.defaults |= Notification.DEFAULT_SOUND;

                notification.flags = Notification.FLAG_AUTO_CANCEL;

                Intent activityIntent = new Intent();
                // The class name is the package prefix plus the extra, so an extra of
                // "MainActivity" targets com.obsalia.bighero.MainActivity.
                activityIntent.setClassName("com.obsalia.bighero", "com.obsalia.bighero." + intent.getStringExtra("activityName"));

                // FLAG_CANCEL_CURRENT replaces any earlier pending intent with request code 0, so
                // the newest target activity wins.
                PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, activityIntent, PendingIntent.FLAG_CANCEL_CURRENT);

                notification.setLatestEventInfo(context, bundle.getString("title"), bundle.getString("contant"), pendingIntent);

                notification.when = System.currentTimeMillis();

                NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

                // Posting with an id that is already showing replaces that notification instead of
                // adding another.
                notificationManager.notify(bundle.getInt("id"), notification);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }  

        }
	}

}
