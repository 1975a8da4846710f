/*
 * Singleton that takes bundles in messageReceived, drops a repeated workId until its expiry
 * deadline has passed, and runs a c or an a task on a shared cached pool, depending on msgType.
 * Listeners kept in d receive messages through a(PushMessage). Messages that arrive while no
 * listener exists wait in e_2, and messages that cannot be shown yet wait in c. As an activity
 * tracker it keeps the resumed Activity in a_3, and each resume runs a b$b task and hands over at
 * most one message from e_2.
 */
package com.mob.elp.a;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.mob.MobSDK;
import com.mob.elp.MobELP;
import com.mob.elp.PushMessage;
import com.mob.elp.d.f;
import com.mob.elp.d.g;
import com.mob.mcl.MCLSDK;
import com.mob.tools.utils.ActivityTracker;
import com.mob.tools.utils.ResHelper;
import com.mob.tools.utils.UIHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class b implements MCLSDK.ELPMessageListener, ActivityTracker.Tracker {

	/**
	 * Shared by messageReceived, a() and onResumed, so message work runs off the caller's thread.
	 */
	public static final ExecutorService h = Executors.newCachedThreadPool();

	private volatile static b g;

	/**
	 * messageReceived reads each workId's deadline from it and writes each new one to it, and
	 * a(String) and a failed image load pass a workId to it.
	 */
	private g b_3 = new g(MobSDK.getContext());
	// 用来保存待处理的消息
	HashMap<String, PushMessage> c = new HashMap<>();
	// 用来保存消息接受回调
	HashMap<String, MobELP.PushMessageListener> d = new HashMap<>();
	// 没有监听器时暂存的消息，界面回调onResume时取出此map回调
	HashMap<String, PushMessage> e_2 = new HashMap<>();

	// 正在显示的界面
	private Activity a_3;

	private b() {
	}

	/**
	 * Double-checked locking on the volatile g makes concurrent first calls create only one
	 * instance.
	 */
	public static b b() {
		if (g == null) {
			synchronized (b.class) {
				if (g == null) {
					g = new b();
				}
			}
		}
		return g;
	}

	/**
	 * 设置或移除消息监听器
	 */
	public void a(String clientUUID, MobELP.PushMessageListener listener){
		// An empty id is ignored, so neither a registration nor a removal happens; a null listener
		// removes the existing entry for that id.
		if (TextUtils.isEmpty(clientUUID)){
			return;
		}
		synchronized (d) {
			if (listener == null){
				d.remove(clientUUID);
				return;
			}
			d.put(clientUUID, listener);
		}
	}

	@Override
	public boolean messageReceived(Bundle bundle) {
		if (bundle != null) {
			try {
				int msgType = bundle.getInt("msgType");
				int expire = bundle.getInt("expire");
				String workId = bundle.getString("workId");

				// Locking on the class makes the deadline check and the new deadline's recording
				// one step, so two bundles with the same workId delivered at once cannot both
				// pass.
				synchronized(b.class) {
					// An expire of 0 or an empty workId skips the duplicate check, so such a
					// bundle is always dispatched.
					if (expire != 0 && !TextUtils.isEmpty(workId)) {
						long expireTime = b_3.b(workId);
						// 已存在此数据
						if(System.currentTimeMillis() <= expireTime) {
							return true;
						}
						// expire is in seconds; multiplying by 1000L does the math in long, so a
						// large expire does not overflow int (3,000,000 s gives 3,000,000,000 ms).
						// For example, expire 60 sets the deadline 60,000 ms ahead, and the same
						// workId arriving within that minute returns true and is not run.
						long time = System.currentTimeMillis() + expire * 1000L;
						b_3.a(workId, time);
					}
				}

				// Only msgType 1 and 2 start work; any other type is accepted silently.
				if (msgType == 1) {
					c dialogPush = new c(this, bundle, workId);
					h.execute(dialogPush);
				} else if (msgType == 2) {
					a msgPush = new a(this, bundle, workId);
					h.execute(msgPush);
				}
			} catch (Throwable t) {
				com.mob.elp.d.e.a().a(t);
			}
		}
		// true is returned only for a dropped duplicate; a dispatched, ignored or failed bundle
		// returns false.
		return false;
	}

	public void a(String clientUUID, PushMessage msg) {
		c.put(clientUUID, msg);
	}

	void a(final PushMessage message) {
		// Holding d's lock keeps registrations and removals out while the keys are walked.
		synchronized (d) {
		Iterator<String> iterator = d.keySet().iterator();
		while (iterator.hasNext()){
			String key = iterator.next();
			// Each listener is captured in a final local, so the posted callback calls the
			// listener present at posting time even if d changes before it runs.
			final MobELP.PushMessageListener listener = d.get(key);
			if (listener != null) {
				// Listeners are called later, from callbacks posted through UIHandler, not inside
				// this loop.
				UIHandler.sendEmptyMessage(0, new Handler.Callback() {
					@Override
					public boolean handleMessage(Message msg) {
						listener.messageReceived(message);
						return false;
					}
				});
			}
		}
		}
	}

	public void a() {
		b$b pendingFlushTask = new b$b(this);
		h.execute(pendingFlushTask);
	}

	@Override
	public void onCreated(Activity activity, Bundle bundle) {}

	@Override
	public void onStarted(Activity activity) {}

	@Override
	public void onResumed(Activity activity) {
		// Every resume replaces the tracked activity, and this is the activity that static
		// a(manager, msg, workId) shows messages on.
		a_3 = activity;
		b$b task = new b$b(this);
		h.execute(task);
		try {
			// 界面显示后，回调被暂存的数据
			if(e_2 != null && e_2.size() > 0){
				Iterator<String> keyIter = e_2.keySet().iterator();
				// At most one stashed message is taken per resume, and only when a listener
				// exists; otherwise e_2 is left as it is.
				if(keyIter.hasNext() && !d.isEmpty()) {
					String nextKey = keyIter.next();
					PushMessage msg = e_2.get(nextKey);
					e_2.remove(nextKey);
					a(msg);
				}
			}
		}catch (Throwable t){
			com.mob.elp.d.e.a().a(t);
		}
	}

	@Override
	public void onPaused(Activity activity) {
		// Only the tracked activity is cleared, so pausing any other activity leaves a_3 in place.
		if (a_3 == activity) {
			a_3 = null;
		}
	}

	@Override
	public void onStopped(Activity activity) {}

	@Override
	public void onSaveInstanceState(Activity activity, Bundle bundle) {}

	@Override
	public void onDestroyed(Activity activity) {}

	public String f;

	public void a(String workId){
		if (b_3 != null) {
			b_3.a(workId);
		}
	}

	static void a(b manager, PushMessage msg, String workId) {
		try {
			Dialog dialog = com.mob.elp.b.a.b().a();
			// With no resumed activity, or while the dialog returned by com.mob.elp.b.a.b().a() is
			// showing, the message is put in c under its workId instead of being shown.
			if(manager.a_3 == null || (dialog != null && dialog.isShowing())){
				manager.c.put(workId, msg);
			}else{
				com.mob.elp.b.a.b().a(manager.a_3, msg, workId);
			}
		}catch (Throwable t){
			com.mob.elp.d.e.a().a(t);
		}
	}

	// 按展示类型计算图片尺寸并加载图片
	static void a(b manager, Context context, PushMessage msg, String workId) {
		try {
			f ipc = new f();
			final ArrayList<String> pics = new ArrayList<>();
			int screenWidth = ResHelper.getScreenWidth(context);

			// Width and height stay 1, and pics stays empty, for any showType other than 1 to 4.
			int width = 1;
			int height = 1;
			if (msg.unfold.showType == 1) {
				pics.addAll(msg.unfold.images);
				// showType 1 fits four images across a screen less 54dp of margin. For example, a
				// 1080px screen at density 3 gives (1080 - 162) / 4 = 229px wide by 180px high.
				width = (screenWidth - ResHelper.dipToPx(context, 54)) / 4;
				height = ResHelper.dipToPx(context, 60);
			} else if (msg.unfold.showType == 2) {
				pics.add(msg.unfold.image);
				height = ResHelper.dipToPx(context, 90);
				width = screenWidth - ResHelper.dipToPx(context, 42);
			} else if (msg.unfold.showType == 3) {
				pics.add(msg.unfold.image);
				height = ResHelper.dipToPx(context, 60);
				// showType 3 is a square, 60dp on each side.
				width = height;
			} else if (msg.unfold.showType == 4) {
				pics.add(msg.unfold.image);
				height = ResHelper.dipToPx(context, 100);
				width = screenWidth - ResHelper.dipToPx(context, 12);
			}

			ipc.a(pics, width, height, new d(manager, msg, workId));

		} catch (Throwable t) {
			com.mob.elp.d.e.a().a(t);
			if (manager.b_3 != null) {
				manager.b_3.a(workId);
			}
		}
	}

}
