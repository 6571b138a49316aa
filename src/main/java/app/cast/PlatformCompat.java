/*
 * Static one-line pass-throughs to framework calls: the cast notification channel, job enqueueing
 * and work items, a binder lookup, int focusability and Color components. No state is held, and
 * each method forwards its arguments unchanged.
 */
package app.cast;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.app.job.JobWorkItem;
import android.content.Intent;
import android.graphics.Color;
import android.os.IBinder;
import android.view.View;

import androidx.core.app.e0_2;

// Static wrappers around framework calls.
public abstract class PlatformCompat {

	public static NotificationChannel createCastChannel() {
		// IMPORTANCE_LOW lets the channel's notifications show without sound.
		return new NotificationChannel("cast_media_notification",
				"Cast", NotificationManager.IMPORTANCE_LOW);
	}

	public static void enqueueJob(JobScheduler scheduler, JobInfo info, JobWorkItem item) {
		scheduler.enqueue(info, item);
	}

	public static IBinder getBinder(e0_2 command) {
		return command.getBinder();
	}

	public static JobWorkItem createJobWorkItem(Intent intent) {
		return new JobWorkItem(intent);
	}

	/**
	 * The parameters come as (value, view), the reverse of the receiver-first call below.
	 */
	public static void setFocusable(int value, View view) {
		view.setFocusable(value);
	}

	public static float getRed(Color color) {
		// Indexes 0 to 3 read red, green, blue and alpha only for a colour in an RGB model,
		// because the model is not checked.
		return color.getComponent(0);
	}

	public static float getGreen(Color color) {
		return color.getComponent(1);
	}

	public static float getBlue(Color color) {
		return color.getComponent(2);
	}

	public static float getAlpha(Color color) {
		return color.getComponent(3);
	}
}
