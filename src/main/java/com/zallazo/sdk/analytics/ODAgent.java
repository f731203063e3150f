/*
 * Sends analytics in the background to URLs supplied by OnlySDK: device info at init, role events
 * from submitUserInfo or stat, and an ad-info request. Each public method builds its payload on
 * the calling thread from OnlySDK's app, channel and user token. It then wraps the ODManager call
 * in a SubmitTask that waits three seconds on a background thread before sending. The role methods
 * drop the event when no user token exists yet or when the data type is not one they report.
 */
package com.zallazo.sdk.analytics;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import com.zallazo.sdk.OnlySDK;
import com.zallazo.sdk.StatData;
import com.zallazo.sdk.UserExtraData;
import com.zallazo.sdk.utils.GUtils;
import com.zallazo.sdk.verify.OToken;

public class ODAgent {
	/**
	 * Created lazily on the first getInstance call and kept in this static field afterwards.
	 */
	private static ODAgent instance = null;
	private ODAgent(){} 
	 
	public static ODAgent getInstance() {
		if (instance == null)
			instance = new ODAgent();
		
		return instance;
	}
	
	public void init(final Activity context) {
		try {
			// Device info is collected on the calling thread; a null result stops here without
			// scheduling anything.
			final ODevice device = ODManager.getInstance().collectDeviceInfo(context, 
					OnlySDK.getInstance().getAppID(), 
					OnlySDK.getInstance().getCurrChannel(), 
					OnlySDK.getInstance().getSubChannel());
							
			if (device == null) {
				Log.e("onlySDK", "collect device info failed");
				return;
			}
			
			SubmitTask task = new SubmitTask(new ISubmitListener() {
				@Override
				public void run() {
					ODManager.getInstance().submitDeviceInfo(context, 
						OnlySDK.getInstance().getDeviceURL(), device);
				}
			});
			// execute on the default AsyncTask executor runs tasks one at a time, so several
			// queued submits each add their own three-second wait in sequence.
			task.execute();
		} catch (Exception ex) {
			// Only errors raised while building and scheduling reach this catch; the delayed
			// submit runs later on the background thread and does not pass through here.
			Log.e("onlySDK", "submit device info failed.\n" + ex.getMessage());
			ex.printStackTrace();
		}
	}
	
	public void submitUserInfo(final Activity context, UserExtraData user) {
		try {
			final OToken token = OnlySDK.getInstance().getUToken();
			if (null == token) {
				Log.e("onlySDK", "utoken is null. submit user info failed.");
				return;
			}
			
			final OnlyUserLog log = new OnlyUserLog();
			boolean sendAble = false;
			
			// Maps the caller's data type to the log op type by subtracting one: 2 becomes 1, 3
			// becomes 2, 4 becomes 3 and 5 becomes 4. Any other type leaves sendAble false, and
			// nothing is sent.
			switch (user.getDataType()) {
			case 2:
				log.setOpType(1);
				sendAble = true;
				break;
				
			case 3:
				log.setOpType(2);
				sendAble = true;
				break;
				
			case 4:
				log.setOpType(3);
				sendAble = true;
				break;
				
			case 5:
				log.setOpType(4);
				sendAble = true;
				break;
			}
			
			if (sendAble) {
				log.setUserID(token.getUserID());
				log.setAppID(OnlySDK.getInstance().getAppID());
				log.setChannelID(OnlySDK.getInstance().getCurrChannel());
				// Concatenating with an empty string turns a null server id into the text "null".
				log.setServerID("" + user.getStringServerID());
				log.setServerName(user.getServerName());
				log.setRoleID(user.getRoleID());
				log.setRoleName(user.getRoleName());
				log.setRoleLevel(user.getRoleLevel());
				log.setDeviceID(GUtils.getDeviceID(context));
				log.setMoneyNum(user.getMoneyNum());
				log.setRoleCreateTime(user.getRoleCreateTime());
				log.setRoleLevelUpTime(user.getRoleLevelUpTime());
				log.setVip(user.getVip());
				
				SubmitTask task = new SubmitTask(new ISubmitListener() {
					@Override
					public void run() {
						ODManager.getInstance().submitUserInfo(context, 
							OnlySDK.getInstance().getAnalyticsURL(), 
							log);
					}
				});
				task.execute();
			}
		} catch (Exception ex) {
			Log.e("onlySDK", "submit user info failed.\n" + ex.getMessage());
			ex.printStackTrace();
		}
	}

	public void stat(final Activity context, StatData user) {
		try {
			final OToken token = OnlySDK.getInstance().getUToken();
			if (null == token) {
				Log.e("onlySDK", "utoken is null. submit user info failed.");
				return;
			}

			final OnlyUserLog log = new OnlyUserLog();
			boolean sendAble = false;

			boolean isSupport = true;
			// Unlike submitUserInfo, the data type is passed through unchanged as the op type, and
			// only these five StatData constants are accepted.
			switch (user.getDataType()) {
				case StatData.TYPE_CREATE_ROLE:
				case StatData.TYPE_ENTER_GAME:
				case StatData.TYPE_LEVEL_UP:
				case StatData.TYPE_EXIT_GAME:
				case StatData.TYPE_PAY_SUCCESSFUL:
					break;
				default:
					isSupport = false;
					break;
			}
			if(isSupport) {
				sendAble = true;
				log.setOpType(user.getDataType());
			}

			if (sendAble) {
				log.setUserID(token.getUserID());
				log.setAppID(OnlySDK.getInstance().getAppID());
				log.setChannelID(OnlySDK.getInstance().getCurrChannel());
				log.setServerID("" + user.getStringServerID());
				log.setServerName(user.getServerName());
				log.setRoleID(user.getRoleID());
				log.setRoleName(user.getRoleName());
				log.setRoleLevel(user.getRoleLevel());
				log.setDeviceID(GUtils.getDeviceID(context));
				log.setMoneyNum(user.getMoneyNum());
				log.setRoleCreateTime(user.getRoleCreateTime());
				log.setRoleLevelUpTime(user.getRoleLevelUpTime());
				log.setVip(user.getVip());

				SubmitTask task = new SubmitTask(new ISubmitListener() {
					@Override
					public void run() {
						ODManager.getInstance().submitUserInfo(context,
								OnlySDK.getInstance().getAnalyticsURL(),
								log);
					}
				});
				task.execute();
			}
		} catch (Exception ex) {
			Log.e("onlySDK", "submit user info failed.\n" + ex.getMessage());
			ex.printStackTrace();
		}
	}

	public void submitAdInfoOaid() {
		try {
			SubmitTask task = new SubmitTask(new ISubmitListener() {
				@Override
				public void run() {
					ODManager.getInstance().submitOaidInfo(OnlySDK.getInstance().getAdInfoURL());
				}
			});
			task.execute();
			// Logged as soon as the task is queued, before the three-second wait and the request
			// itself.
			Log.e("oaid", "submit ad info oaid excute");
		} catch (Exception ex) {
			Log.e("oaid", "submit ad info oaid failed.\n" + ex.getMessage());
			ex.printStackTrace();
		}
	}
	
	/**
	 * Carries the work that a SubmitTask runs on its background thread.
	 */
	interface ISubmitListener {
		void run();
	}
	
	/**
	 * An inner class, so each task holds a reference to the ODAgent instance that created it.
	 */
	class SubmitTask extends AsyncTask<Void, Void, Void> {
		private ISubmitListener runListener;
		
		public SubmitTask(ISubmitListener run) {
			this.runListener = run;
		}
		@Override
		protected Void doInBackground(Void... params) {
			
			try {
				// Each submit waits three seconds before running; an interrupted sleep is logged
				// and the listener still runs.
				Thread.sleep(3000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			
			if (null != runListener)
				runListener.run();
			
			return null;
		}
		
	}
}
