/*
 * Hosts the Unity player inside a NativeActivity, starts the KunlunProxy SDK and routes account,
 * server, payment, exit and local notification requests to it, with behavior that varies by the
 * Kunlun.channel and Kunlun.location meta-data values. The public capitalized methods are entry
 * points whose outcomes return to the game as JSON through UnitySendMessage, addressed to
 * SDKHandler on the SDK object. Lifecycle callbacks forward to both the player and KunlunProxy.
 * Shared state is the static activity reference set in onCreate, the display size captured there,
 * and loginListener, which Login must set before ShowUserCenter can pass it to reLogin.
 */
package com.obsalia.bighero;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.NativeActivity;
import android.app.PendingIntent;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import cn.m4399.operate.OperateCenter;

import com.facebook.AppEventsLogger;
import com.google.ads.conversiontracking.AdWordsConversionReporter;
import com.kunlun.platform.android.Kunlun;
import com.kunlun.platform.android.KunlunEntity;
import com.kunlun.platform.android.KunlunProxy;
import com.kunlun.platform.android.KunlunServerListEntity;
import com.kunlun.platform.android.KunlunToastUtil;
import com.kunlun.platform.android.KunlunUtil;
import com.kunlun.platform.android.KunlunVersionEntity;
import com.unity3d.player.UnityPlayer;

import it.partytrack.sdk.Track;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends NativeActivity
{
	protected UnityPlayer mUnityPlayer;
	/**
	 * Display size in pixels, read once in onCreate; onConfigurationChanged forces the player view
	 * back to it.
	 */
	private int width;
	private int height;
	/**
	 * Set in onCreate and used by callbacks and subclasses as the context for dialogs and SDK
	 * calls; it is null until onCreate runs.
	 */
	public static MainActivity activity;
	private Kunlun.LoginListener loginListener;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// The feature must be requested before super.onCreate sets up the window content, because
		// Android rejects feature requests made afterwards.
		requestWindowFeature(Window.FEATURE_CONTEXT_MENU);
		super.onCreate(savedInstanceState);
		// Passing null takes the surface away from NativeActivity's native side, so the Unity
		// player can render into the window instead.
		getWindow().takeSurface(null);
		setTheme(android.R.style.Theme_NoTitleBar_Fullscreen);
		getWindow().setFormat(PixelFormat.RGB_565);
		mUnityPlayer = new UnityPlayer(this);
		// The hide_status_bar setting defaults to true, so fullscreen applies unless the player
		// settings turn it off.
		if (mUnityPlayer.getSettings().getBoolean("hide_status_bar", true))
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		int glesMode = mUnityPlayer.getSettings().getInt("gles_mode", 1);
		mUnityPlayer.init(glesMode, false);

		
		DisplayMetrics dm = getResources().getDisplayMetrics();
		width = dm.widthPixels;
		height = dm.heightPixels;
		activity = this;		
	    // The player view is attached only when SDK init reports back, whatever retCode it gives,
	    // so the screen stays empty until then. The version check is also started from that
	    // callback.
	    KunlunProxy.getInstance().init(this,new Kunlun.initCallback() {
	    	public void onComplete(int retCode, Object retMsg) {
		        
				View playerView = mUnityPlayer.getView();
				setContentView(playerView);
				playerView.requestFocus();									
				activity.runOnUiThread(new Runnable() {
					public void run() {
						Kunlun.checkVersion(MainActivity.this.getPackageName(), new Kunlun.CheckVersionListListener() {
							
							public void onComplete(int retCode, String retMsg, KunlunVersionEntity kve) {
								// Any nonzero retCode skips the update check silently.
								if (retCode!=0) return;
								final String newVersion = kve.getLastVersion();
								final String update_url = kve.getUpdateUrl();
								final boolean force_update = kve.getForceUpdate();
								String curVersion = KunlunUtil.getApplicationVersion(activity);
								// Only a strictly newer lastVersion triggers an update; an equal
								// or older one does nothing.
								if(isNewVersion(curVersion,newVersion)){
									Bundle mMetaData = KunlunProxy.getInstance().getMetaData();
									String channel=Channel.KL;
									if(mMetaData.containsKey("Kunlun.channel"))
										 channel = mMetaData.getString("Kunlun.channel");
									// No download starts for these two channels. A non-cancelable
									// dialog names the new version, and its only button finishes
									// the activity and kills the process.
									if(channel.equals(Channel.WDJ)||channel.equals(Channel.DOWNJOY))
									{	
										activity.runOnUiThread(new Runnable() {
										public void run() {
											new AlertDialog.Builder(activity)
											.setTitle("请前往应用商店下载新版本："+newVersion)
											.setPositiveButton("确定",new DialogInterface.OnClickListener() {

												public void onClick(DialogInterface dialog,
														int which) {	
													MainActivity.this.finish();										
													System.exit(0);												
												}
											})
											.setCancelable(false)
											.create().show();
										}
										});																			

									}									
									else								
										Kunlun.downloadApk(activity,
												newVersion,
												update_url, false,
												new Kunlun.DownloadListener() {

											// Stat -101 opens update_url through an ACTION_VIEW
											// intent. When force_update is set, any negative stat
											// also finishes the activity, so with a forced update
											// a failed download ends the activity.
											public void onChangeStat(int stat,
													String msg) {
												KunlunUtil.logd("Kunlun DownloadListener stat:", stat+"|"+msg);
												if(stat==-101){
													Uri uri = Uri.parse(update_url);
													Intent intent = new Intent(Intent.ACTION_VIEW,uri);
													activity.startActivity(intent);
												}
												if(force_update) if(stat<0) MainActivity.this.finish();
											}											
										});
								}
							}
						});				
					}
				});
	    	}
	    });
		// Ad conversion and tracking start only when the meta-data location is tw; a missing key
		// counts as cn.
		Bundle mMetaData = KunlunProxy.getInstance().getMetaData();
		String location="cn";
		if(mMetaData.containsKey("Kunlun.location"))
			 location = mMetaData.getString("Kunlun.location");
		if (location.equals("tw"))
		{
			Log.v("location","tw");
		    AdWordsConversionReporter.reportWithConversionId(
		            this.getApplicationContext(),
		            "YOUR_ADWORDS_CONVERSION_ID", "YOUR_ADWORDS_CONVERSION_LABEL", "1.00", true);
		    
		    Track.start(this.getApplicationContext(), 0 /* PartyTrack app id */, "YOUR_PARTYTRACK_APP_KEY");
		    
		}
	}	
	@Override public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		// The player is told of the change, and then its view is pinned to the width and height
		// captured in onCreate, so it keeps its launch size after rotation instead of taking the
		// new dimensions.
		if (mUnityPlayer != null){
			mUnityPlayer.configurationChanged(newConfig);
			if(mUnityPlayer.getView()!=null)
			if(mUnityPlayer.getView().getLayoutParams()!=null){
				mUnityPlayer.getView().getLayoutParams().width=width;
				mUnityPlayer.getView().getLayoutParams().height=height;
			}
		}
		Log.v("unity",width+" "+height);
	}

	@Override protected void onDestroy ()
	{
		// The Unity player is shut down before the SDK and before super.onDestroy.
		mUnityPlayer.quit();	
		
		KunlunProxy.getInstance().onDestroy(this);
		
		super.onDestroy();		
	}
		
	@Override protected void onPause()
	{
		super.onPause();
		mUnityPlayer.pause();
		KunlunProxy.getInstance().onPause(this);
	}
	
	@Override protected void onRestart()
	{
		super.onRestart();
		
		KunlunProxy.getInstance().onRestart(this);
	}
	
	@Override protected void onResume()
	{
		super.onResume();
		mUnityPlayer.resume();

		KunlunProxy.getInstance().onResume(this);
		// Facebook app activation is logged on every resume, but only for location tw.
		Bundle mMetaData = KunlunProxy.getInstance().getMetaData();
		String location="cn";
		if(mMetaData.containsKey("Kunlun.location"))
			 location = mMetaData.getString("Kunlun.location");
		if (location.equals("tw"))
		{
	    AppEventsLogger.activateApp(this, "YOUR_FACEBOOK_APP_ID");		
		}
	}
	
	@Override protected void onStop()
	{
		super.onStop();
		KunlunProxy.getInstance().onStop(this);
	}
	
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		KunlunProxy.getInstance().onActivityResult(this, requestCode, resultCode, data);
	}
	
	@Override public void onWindowFocusChanged(boolean hasFocus)
	{
		super.onWindowFocusChanged(hasFocus);
		mUnityPlayer.windowFocusChanged(hasFocus);
	}
	/**
	 * Compares up to three dot-separated numeric parts as major, then minor, then patch. Missing
	 * parts and parts that fail to parse count as 0, and extra parts are ignored. Example: checked
	 * 1.3.0 against current 1.2.9 gives minor 3 > 2, so true. Checked 1.10 against current 1.9 is
	 * also true, because parts compare as numbers, not text. Checked 1.2.0 against current 1.2 is
	 * false.
	 */
	private boolean isNewVersion(String curVer,String chkVer){
		String[] curV=curVer.split("\\.");
		String[] chkV=chkVer.split("\\.");
		int curMajor=0;
		if(curV.length>0) curMajor=parseInt(curV[0]);
		int curMinor=0;
		if(curV.length>1) curMinor=parseInt(curV[1]);
		int curPatch=0;
		if(curV.length>2) curPatch=parseInt(curV[2]);
		int newMajor=0;
		if(chkV.length>0) newMajor=parseInt(chkV[0]);
		int newMinor=0;
		if(chkV.length>1) newMinor=parseInt(chkV[1]);
		int newPatch=0;
		if(chkV.length>2) newPatch=parseInt(chkV[2]);
		
		// Each later test requires the earlier parts to be no smaller, so a higher patch under a
		// lower minor returns false. For example, checked 1.1.5 against current 1.2.0 is false.
		if(newMajor>curMajor) return true;
		if(newMajor>=curMajor&&newMinor>curMinor) return true;
		if(newMajor>=curMajor&&newMinor>=curMinor&&newPatch>curPatch) return true;
		return false;
	}
	/**
	 * Returns 0 for any input that does not parse, including null, an empty string or a value
	 * outside the int range.
	 */
	private int parseInt(String val){
		int ret=0;
		try{
			ret=Integer.parseInt(val);
		}catch(Exception e){}
		return ret;
	}
	/**
	 * Sends the op with result 0 and no extra fields. Callers use this for both success and
	 * failure notices, so for these messages the op, not result, carries the outcome.
	 */
	protected void UnitySendMessage(Operation op) {
		UnitySendMessage(op, 0);
	}
	
	/**
	 * The args are read as alternating key and value, each key taken by its toString, so they must
	 * come in pairs; an odd count throws ArrayIndexOutOfBoundsException on the last key. Because
	 * result and op are put after the pairs, they overwrite any pair that uses those keys.
	 * Example: (OpGetServerList, 0, "servers", json) yields a JSON object with servers, result 0
	 * and op.
	 */
	protected void UnitySendMessage(Operation op, int code,  Object... args) {
		Map <String, Object> message = new HashMap <String, Object> ();
		for(int i = 0 ; i< args.length; i+=2)
		{
			message.put(args[i].toString(), args[i+1]);
		}
		
		message.put("result", code);
		message.put("op", op.value());
		UnityPlayer.UnitySendMessage("SDK", "SDKHandler", new JSONObject(message).toString());
	}
	
	/**
	 * The clipboard is set on the UI thread. From API 11 the code uses ClipData with the text as
	 * both label and content; older releases use the text-only clipboard service.
	 */
	@SuppressLint("NewApi")
	public void Copy(final String text) {
		runOnUiThread(new Runnable () {
			public void run() {
			    if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.HONEYCOMB){
			    	ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE );   			    	
			    	ClipData clip = ClipData.newPlainText(text, text);
			    	cmb.setPrimaryClip(clip);
			    }
			    else{
			    	android.text.ClipboardManager cmb = (android.text.ClipboardManager) getSystemService(CLIPBOARD_SERVICE );
					cmb.setText(text);
			    }
			}
		});
			}
	
	public void Init() {
		
	}
	
	/**
	 * Registers the logout listener and keeps the login listener in a field, so that reLogin in
	 * ShowUserCenter reports through the same handler. Repeated calls replace both listeners.
	 */
	public void Login() {
		KunlunProxy.getInstance().setLogoutListener(new Kunlun.LogoutListener() {
		
			public void onLogout(Object arg0) {
				UnitySendMessage(Operation.OpLogout);
				Log.v("debugLogin","login out:Operation.OpLogout");
			}
		});
		loginListener=new Kunlun.LoginListener() {

			public void onComplete(int retCode, String retMsg,
					KunlunEntity kunlunEntity) {
				if (retCode == 0) {									
					// For a new user, ad initialization runs before the game is notified.
					if(kunlunEntity.getIsNewUser()){
						Kunlun.initAd(activity, getPackageName());
					}								
					Log.v("debugLogin","login success from android");
					// The game receives klsso, klperson and uid alongside result 0.
					UnitySendMessage(Operation.OpLogin,retCode,
							"klsso", kunlunEntity.getKLSSO(),
							"klperson",kunlunEntity.getKLPERSON(),
							"uid",kunlunEntity.getUserId());
				} else {
					// Only positive codes show the SDK message as a toast; negative codes are
					// reported silently. Either way the game gets OpLoginSDK with result 0.
					if(retCode>0)KunlunToastUtil.showMessage(activity,retMsg);
					UnitySendMessage(Operation.OpLoginSDK);
					Log.v("debugLogin","login fail. retCode:"+retCode+"  retMsg:"+retMsg);
				}
			}
		};

		KunlunProxy.getInstance().doLogin(
				this,loginListener);						
	}

	/**
	 * On success the raw server-list JSON string is forwarded under servers instead of the parsed
	 * list; on failure retMsg goes under error. In both cases retCode is the result.
	 */
	public void GetServerList() {
		Kunlun.getServerList(this,new Kunlun.GetServerListListener() {
			public void onComplete(int retCode, String retMsg, ArrayList<KunlunServerListEntity> serverList, String json)
			{
				if(retCode==0)
				{
				UnitySendMessage(Operation.OpGetServerList, retCode,"servers", json);
				}
				else
					UnitySendMessage(Operation.OpGetServerList, retCode,"error", retMsg);
			}
		},false);
	}
	
	/**
	 * Stores the chosen server id in the SDK, and on the M4399 channel OperateCenter also gets it.
	 * OpInitServer is sent afterwards for every channel.
	 */
	public void InitServer(String server) {
	    Log.v("serverIdFromAnd:",server);
 
	    KunlunProxy.getInstance().setKunlunServerId(server);
	    Bundle mMetaData = KunlunProxy.getInstance().getMetaData();
		String channel=Channel.KL;
		if(mMetaData.containsKey("Kunlun.channel"))
			 channel = mMetaData.getString("Kunlun.channel");
		if(channel.equals(Channel.M4399))
		{
			Log.v("server",server);
			OperateCenter.getInstance().setServer(server);
		}
		UnitySendMessage(Operation.OpInitServer);
	}
	
	/**
	 * Starts a payment through KunlunProxy.purchase with arguments chosen by channel and location.
	 * Every branch reports OpLeavePlatform when the purchase dialog completes, whatever the
	 * retCode. Most branches pass price * 100 and 10, so price 6 gives 600.
	 */
	public void Purchase(String productId, String partnerOrderId, int count, int price, String subject) {
		Log.v("purchase",productId+"__"+partnerOrderId+"__"+subject);
		Bundle mMetaData = KunlunProxy.getInstance().getMetaData();
		String channel=Channel.KL;
		if(mMetaData.containsKey("Kunlun.channel"))
			 channel = mMetaData.getString("Kunlun.channel");
		 String location=Channel.KL;
		if(mMetaData.containsKey("Kunlun.location"))
			 location = mMetaData.getString("Kunlun.location");
		// LENOVO, YYH and CP pass productId. OPPO passes price * 10 as a string in that slot, so
		// price 6 gives "60". Other channels at location tw pass productId with 0 and 15, and all
		// remaining cases pass subject.
		if (channel.equals(Channel.LENOVO)||channel.equals(Channel.YYH)||channel.equals(Channel.CP))
		{
			KunlunProxy
			.getInstance()
			.purchase(
					MainActivity.activity,
					productId,
					price * 100, 10,partnerOrderId,
					new Kunlun.PurchaseDialogListener() {
						public void onComplete(int retCode, String retMsg) {
							UnitySendMessage(Operation.OpLeavePlatform);										
						}
					});
		}
		else if (channel.equals(Channel.OPPO))
			KunlunProxy
			.getInstance()
			.purchase(
					MainActivity.activity,
					String.valueOf(price*10),
					price * 100, 10,partnerOrderId,
					new Kunlun.PurchaseDialogListener() {
					public void onComplete(int retCode, String retMsg) {
						UnitySendMessage(Operation.OpLeavePlatform);										
					}
			});
		else
			if (location.equals("tw"))
			{
				KunlunProxy
				.getInstance()
				.purchase(
				MainActivity.activity, productId, 0, 15, partnerOrderId,
				new Kunlun.PurchaseDialogListener() {
				public void onComplete(int retCode, String retMsg) {
				UnitySendMessage(Operation.OpLeavePlatform);
				}
				});
			}
			else
			KunlunProxy.getInstance().purchase(MainActivity.activity,subject,price * 100, 10,partnerOrderId,new Kunlun.PurchaseDialogListener(){

				public void onComplete(int retCode, String retMsg) {
					UnitySendMessage(Operation.OpLeavePlatform);										
				}
				
			});
		
	// For tw, the success listener is registered after the purchase call on each purchase,
	// replacing the earlier listener.
	if (location.equals("tw"))
	{
		KunlunProxy.getInstance().setPurchaseSuccessListener(new Kunlun.PurchaseListener() {

		public void onComplete(int retCode, String retMsg) {
		if(retCode==0){

		try {
		
		// retMsg must hold a data object with history_id, pay_amount and pay_coins. A missing
		// field throws JSONException, which is swallowed, so nothing is tracked.
		JSONObject msg = KunlunUtil.parseJson(retMsg);
		JSONObject data = msg.getJSONObject("data");
		String h_id = data.getString("history_id");
		String pay_amount = data.getString("pay_amount");
		String pay_coins = data.getString("pay_coins");		
		// The tracked value is pay_coins divided by 3, reported in USD under history_id; for
		// example, pay_coins 30 gives 10.0.
		float back_price=Float.parseFloat(pay_coins)/3;		
		
		Log.v("purchase","back_price:"+back_price);
		Track.payment(h_id,back_price, "USD", 1);
		KunlunUtil.logd("PurchaseSuccess",msg+"|"+data+"|"+pay_amount+"|"+pay_coins);
		
		} catch (JSONException e) {}

		}

		}

		});
	}										
	}

	public void Pause() {
	}
	
	public void ShowUserCenter() {
		// Reuses the listener from Login; before Login runs, loginListener is still null.
		KunlunProxy.getInstance().reLogin(this,loginListener);
	}
	
	public void ToggleToolBar(boolean show) {
	}

	public void Exit() {
		Bundle mMetaData = KunlunProxy.getInstance().getMetaData();
		String location="cn";
		if(mMetaData.containsKey("Kunlun.location"))
			 location = mMetaData.getString("Kunlun.location");
		// Location tw selects the traditional-script prompt; any other location, including a
		// missing key, selects the simplified one.
		final String alertStr =(location.equals("tw")?"您確定要退出遊戲嗎？":"您确定要退出游戏吗？");
		// PPS渠道单独走ppsExit()
		String channel = "";
			if (mMetaData.containsKey("Kunlun.channel")) {
				channel = mMetaData.getString("Kunlun.channel");
			} else {
				channel = Channel.KL;
			}
			Log.v("exit", "channel:" + channel);
			if (channel.equals(Channel.PPS)) {
				ppsExit();
				Log.v("ppsExit", "ppsExit OK");
			} else {
				// When the SDK completes its own exit flow, the activity finishes and the process
				// exits with status 0. On onNodialog a local dialog with the SDK button labels
				// asks first, and only its positive button exits.
				KunlunProxy.getInstance().exit(this,  new Kunlun.ExitCallback() {
					public void onComplete() {
						MainActivity.this.finish();
						System.exit(0);
					}

					
					public void onNodialog() {
			
			new AlertDialog.Builder(activity)
			.setTitle(alertStr)
			.setNegativeButton(Kunlun.NOTICE_LANAGE_3, null)
			.setPositiveButton(Kunlun.NOTICE_LANAGE_2,
					new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog,
						int which) {
					MainActivity.this
					.finish();
					System.exit(0);
				}
			}).create().show();
			}
			});
			}
	}
	
	/**
	 * Finishes the activity when the SDK exit completes, without System.exit, and does nothing on
	 * onNodialog.
	 */
	public void ppsExit() {
		KunlunProxy.getInstance().exit(this,  new Kunlun.ExitCallback() {
			
			public void onComplete() {
				MainActivity.this
				.finish();
			}
			
			public void onNodialog() {

			}
		});
		
	}

	/**
	 * timeMS is an absolute elapsed-realtime value since boot, not a delay. Daily alarms repeat
	 * every AlarmManager.INTERVAL_DAY (86,400,000 ms) and can wake the device. One-shot alarms do
	 * not wake it and fire on the next wake.
	 */
	public void NotificationMessage(int id, String title1, String contant, int timeMS, boolean isDayLoop) {
		Bundle mMetaData = KunlunProxy.getInstance().getMetaData();
		String channel=Channel.KL;
		if(mMetaData.containsKey("Kunlun.channel"))
			 channel = mMetaData.getString("Kunlun.channel");
		// The alarm intent carries the application label as title, the content text, the id and an
		// activityName chosen by channel. EWAN, MI and UC get their own names; every other channel
		// gets MainActivity.
		Intent intent = new Intent(this, AlarmReceiver.class);
		String title = activity.getString(activity.getApplicationInfo().labelRes);
		intent.putExtra("title", title);
		intent.putExtra("contant", contant);
		intent.putExtra("id", id);		
		if(channel.equals(Channel.EWAN))
		{
			intent.putExtra("activityName","EWanMainActivity");
		}
		else if(channel.equals(Channel.MI))
		{
			intent.putExtra("activityName","MIMainActivity");
		}
		else if(channel.equals(Channel.UC))
		{
			intent.putExtra("activityName","UCMainActivity");
		}
		else
		    intent.putExtra("activityName","MainActivity");
		
		// id is the request code, so calling again with the same id replaces the earlier alarm and
		// its text, and CleanNotification cancels by that id.
		PendingIntent sender = PendingIntent.getBroadcast(this, id,
				intent, PendingIntent.FLAG_UPDATE_CURRENT);

		AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
		if (isDayLoop) {
			am.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,
					timeMS, AlarmManager.INTERVAL_DAY, sender);
		} else {
			am.set(AlarmManager.ELAPSED_REALTIME, timeMS, sender);
		}
	}
	
	public void CleanNotification(int id) {
		AlarmManager alarmManager = (AlarmManager)getSystemService(ALARM_SERVICE);
		Intent updateServiceIntent = new Intent(this, AlarmReceiver.class);
		// must match the broadcast PendingIntent created in NotificationMessage
		PendingIntent pendingUpdateIntent = PendingIntent.getBroadcast(this,
				id, updateServiceIntent, 0);
		// Any exception from cancel is ignored. Cancelling an id that has no pending alarm has no
		// effect.
		try{
		alarmManager.cancel(pendingUpdateIntent);
		}catch(Exception e){}
	}
	
	/**
	 * Back-key exit works like Exit, but it always uses the simplified-script prompt and finishes
	 * without killing the process.
	 */
	public void quit(){
		KunlunProxy.getInstance().exit(this, new Kunlun.ExitCallback() {
			
			public void onComplete() {
				MainActivity.this.finish();
			}
			
			public void onNodialog() {
				new AlertDialog.Builder(activity)
				.setTitle("您确定要退出游戏吗？")
			.setNegativeButton(Kunlun.NOTICE_LANAGE_3, null)
			.setPositiveButton(Kunlun.NOTICE_LANAGE_2,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int which) {
							MainActivity.this
							.finish();
						}
					}).create().show();
			}
		});
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean callSuperKeyDown = true;
		// Only the first back-press event is handled. Held-key repeats have a repeatCount above 0
		// and fall through to super. Returning false after quit leaves the event marked as
		// unhandled.
		if (keyCode == KeyEvent.KEYCODE_BACK&& event.getRepeatCount() == 0) {
			quit();
			callSuperKeyDown=false;
		}
		if (callSuperKeyDown) {
			return super.onKeyDown(keyCode, event);
		} else {
			return false;
		}
	} 
	
	public void restart() {
		// The delay is forced to at least 1 ms, so the relaunch alarm is set just after the
		// current wall-clock time.
		int mStartDelayMS =0;
		if (mStartDelayMS == 0)
			mStartDelayMS = 1;
		try {
			Log.e("", "restarting app");
			Intent restartIntent = getBaseContext().getPackageManager()
					.getLaunchIntentForPackage(getPackageName());
			PendingIntent intent = PendingIntent.getActivity(this, 0,
					restartIntent, PendingIntent.FLAG_IMMUTABLE);
			AlarmManager manager = (AlarmManager) getSystemService(ALARM_SERVICE);
			// The RTC alarm fires the launch intent after System.exit(2) ends the process. If any
			// step throws, the stack trace is printed and the app keeps running.
			manager.set(AlarmManager.RTC, System.currentTimeMillis()
					+ mStartDelayMS, intent);
			System.exit(2);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
