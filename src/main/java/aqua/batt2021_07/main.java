/*
 * Runs the main screen of an Android app that exchanges short binary packets with a controller
 * device through the starter service. The Activity lifecycle methods create one BA for the process
 * and one for each instance, then hand lifecycle, menu and key events to the underscore-prefixed
 * handlers by name. Outgoing commands are built in the shared _dannye_dlya_perelachi array as
 * device id, command type, payload length and payload. _peredacha_ble then appends a CRC-16 and
 * sends the bytes in 20-byte chunks through starter._sendmessage. Incoming chunks reach
 * _newmessage, which reassembles a packet, checks it and passes status payloads to
 * _rasshifrovka_prinyatogo_sostoyaniya and program lists to _sozdanie_failov_s_prog_poliva, which
 * stores one .aqu file per channel under _dir. Nearly all state is static and public, so it
 * outlives any one Activity instance.
 */
package aqua.batt2021_07;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.agraham.gifdecoder.GifDecoder;
import anywheresoftware.b4a.keywords.Bit;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.Serial;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.phone.Phone;

import com.johan.Vibrate.Vibrate;
import com.rootsoft.togglelibrary.ToggleLibrary;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;

public class main extends Activity implements B4AActivity{
	/**
	 * The instance that currently owns the screen. onCreate and onResume set it, and onPause
	 * clears it unless dontPause is set. WaitForLayout and ResumeMessage check it, so deferred
	 * work meant for a stale instance is dropped.
	 */
	public static main mostCurrent;
	/**
	 * Becomes true once WaitForLayout has seen a non-zero width. Each onCreate resets it to false
	 * so that the new instance waits for its own layout.
	 */
	static boolean afterFirstLayout;
	/**
	 * True only until the first activity_create event of the process. It is passed to that event
	 * as its first-time flag and also decides whether the SHELL event is raised.
	 */
	static boolean isFirst = true;
    /**
     * Guards initializeProcessGlobals so that each module's _process_globals runs once per process
     * rather than once per Activity instance.
     */
    private static boolean processGlobalsRun = false;
	BA activityBA;
    ActivityWrapper _activity;
	ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    /**
     * Weak handle to an instance that paused without finishing. A later onCreate finishes it if it
     * is still alive and is not the new instance.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but leaves the process marked active and
     * keeps mostCurrent set.
     */
    public static boolean dontPause;
    /**
     * Process-wide BA, created by the first onCreate and reused by every later instance. The
     * static handlers below raise their events and drive their timers through it.
     */
    public static BA processBA;
    BALayout layout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
        // processBA is created only once per process. On any later create, the else branch
        // finishes the previous instance instead, if that instance is still alive.
        if (processBA == null) {
            processBA = new BA(this.getApplicationContext(), null, null, "aqua.batt2021_07", "aqua.batt2021_07.main");
            processBA.loadHtSubs(this.getClass());
            BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
        }
        else if (previousOne != null) {
            Activity p = previousOne.get();
            if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (main).");
                p.finish();
            }
        }
        // The process stays marked paused until afterFirstLayout raises activity_resume, so
        // nothing counts as resumed before the layout has been measured.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        // Drops the link to the old instance's BA. afterFirstLayout installs the link to the new
        // one.
        processBA.sharedProcessBA.activityBA = null;
        layout = new BALayout(this);
        setContentView(layout);
        afterFirstLayout = false;
        // wl is handed to the starter helper, and the 5 ms layout poll is posted here only when
        // that call returns true.
        WaitForLayout wl = new WaitForLayout();
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
            BA.handler.postDelayed(wl, 5);
    }

    /**
     * Polls every 5 ms until the root layout reports a non-zero width, then copies the measured
     * size into the layout params and runs afterFirstLayout on the current instance. The
     * afterFirstLayout flag makes later runs return at once. A null mostCurrent stops the polling.
     */
    static class WaitForLayout implements Runnable {
        public void run() {
            if (afterFirstLayout)
                return;
            if (mostCurrent == null)
                return;
            if (mostCurrent.layout.getWidth() == 0) {
                BA.handler.postDelayed(this, 5);
                return;
            }
            mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
            mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
            afterFirstLayout = true;
            mostCurrent.afterFirstLayout();
        }
    }

    /**
     * Builds the per-instance BA and view wrapper, initializes process globals and then activity
     * globals, and raises activity_create followed by activity_resume. Process globals must come
     * first because _globals and _activity_create use the timers, arrays and wrappers that
     * _process_globals allocates.
     */
    private void afterFirstLayout() {
        if (this != mostCurrent)
            return;
        activityBA = new BA(this, layout, processBA, "aqua.batt2021_07", "aqua.batt2021_07.main");
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        // Restarts view id numbering for the views this instance's layout will create.
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
            if (isFirst)
                processBA.raiseEvent2(null, true, "SHELL", false);
            processBA.raiseEvent2(null, true, "CREATE", true, "aqua.batt2021_07.main", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
            _activity.reinitializeForShell(activityBA, "activity");
        }
        initializeProcessGlobals();
        initializeGlobals();

        BA.LogInfo("** Activity (main) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
        // Cleared right after the first create event, so every later instance in the same process
        // receives false.
        isFirst = false;
        // activity_create may have started or finished an instance. If this one no longer owns the
        // screen, the process is not marked resumed and activity_resume is not raised.
        if (this != mostCurrent)
            return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (main) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // Rebuilds the options menu so that items added by AddMenuItem during activity_create
        // appear. The call is made through reflection, and a failure is only printed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            try {
                android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this, (Object[]) null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

	   @Override
	 public void addMenuItem(B4AMenuItem item) {
		 // The list is created on the first added item, and onCreateOptionsMenu treats a null list
		 // as having no items.
		 if (menuItems == null)
			 menuItems = new ArrayList<B4AMenuItem>();
		 menuItems.add(item);
	 }
	 @Override
	 public boolean onCreateOptionsMenu(android.view.Menu menu) {
		 super.onCreateOptionsMenu(menu);
		 try {
	         // The action bar home button is enabled only when a home-click handler exists.
	         // onOptionsItemSelected then routes android.R.id.home to that handler.
	         if (processBA.subExists("activity_actionbarhomeclick")) {
	        	 Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
	        			 getClass().getMethod("getActionBar").invoke(this), true);
	         }
         } catch (Exception e) {
			e.printStackTrace();
        }
		 // A hook that returns true takes over the menu, and the stored items are not added.
		 if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
			 return true;
		if (menuItems == null)
			return false;
		 for (B4AMenuItem bi : menuItems) {
			 android.view.MenuItem mi = menu.add(bi.title);
			 if (bi.drawable != null)
				 mi.setIcon(bi.drawable);
             if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				 try {
                    if (bi.addToBar) {
					MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, MenuItem.SHOW_AS_ACTION_IF_ROOM);
                    }
                } catch (Exception e) {
					e.printStackTrace();
                }
             }
			 // Event names are lower-cased with the framework culture. For example,
			 // "mnu_Connect_AquaBat" raises mnu_connect_aquabat_click, which matches the handler
			 // below.
			 mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bi.eventName.toLowerCase(BA.cul)));
		 }
		return true;
	 }
	  @Override
	  public boolean onOptionsItemSelected(android.view.MenuItem item) {
		    if (item.getItemId() == android.R.id.home) {
		        processBA.raiseEvent(null, "activity_actionbarhomeclick");
		        return true;
		    } else
		        return super.onOptionsItemSelected(item);
		}
        @Override
        public boolean onPrepareOptionsMenu(android.view.Menu menu) {
            super.onPrepareOptionsMenu(menu);
		    processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
		    return true;
		}
		 @Override
		 protected void onStart() {
			 super.onStart();
			 processBA.runHook("onstart", this, null);
		}
		 @Override
		 protected void onStop() {
		    super.onStop();
			processBA.runHook("onstop", this, null);
		}
         @Override
         public void onWindowFocusChanged(boolean hasFocus) {
       	  super.onWindowFocusChanged(hasFocus);
       	  if (processBA.subExists("activity_windowfocuschanged"))
       		  processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
        }
    	private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
    		private final String eventName;
    		public B4AMenuItemsClickListener(String eventName) {
    			this.eventName = eventName;
    		}
    		@Override
    		public boolean onMenuItemClick(MenuItem item) {
    			// The item title is passed as the sender of the click event.
    			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
    			return true;
    		}
    	}
    public static Class<?> getObject() {
		return main.class;
	}
    /**
     * Cached results of subExists. They are looked up on the first key event and reused
     * afterwards, and null means the lookup has not happened yet.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
		if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
			return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// On newer releases the back key is reported as consumed at once, and the keypress
			// handler runs on a later pass of the message loop. If that handler returns false,
			// runDirectly finishes the activity itself.
			if (keyCode == KeyEvent.KEYCODE_BACK &&
					Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
				HandleKeyDelayed hk = new HandleKeyDelayed();
				hk.kc = keyCode;
				BA.handler.post(hk);
				return true;
			}
			else {
				boolean res = new HandleKeyDelayed().runDirectly(keyCode);
				if (res)
					return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	private class HandleKeyDelayed implements Runnable {
		int kc;
		public void run() {
			runDirectly(kc);
		}
		public boolean runDirectly(int keyCode) {
			// A null or true result from activity_keypress means the key was consumed. False makes
			// the back key finish the activity and lets other keys fall through to the default
			// handling.
			Boolean res = (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			if (res == null || res == true) {
				return true;
			}
			else if (keyCode == KeyEvent.KEYCODE_BACK) {
				finish();
				return true;
			}
			return false;
		}
	}
	@Override
	public boolean onKeyUp(int keyCode, android.view.KeyEvent event) {
		if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
			return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			// Same rule as keypress: a null or true result from activity_keyup consumes the key.
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(android.content.Intent intent) {
		super.onNewIntent(intent);
		// Storing the new intent makes getIntent return the newest one to any later handler.
		this.setIntent(intent);
		processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override
	public void onPause() {
		super.onPause();
        // A pause that arrives before the first layout has nothing to report, so no pause event is
        // raised.
        if (_activity == null)
            return;
		if (this != mostCurrent)
			return;
	    // Open message boxes are dismissed before the pause event runs.
	    Msgbox.dismiss(true);
        if (!dontPause) {
            BA.LogInfo("** Activity (main) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        }
        else {
            BA.LogInfo("** Activity (main) Pause event (activity is not paused). **");
        }
        if (mostCurrent != null)
			processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
        // Clearing mostCurrent makes any queued ResumeMessage or WaitForLayout for this instance
        // do nothing.
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // An instance that goes to the background without finishing is remembered so that the next
        // onCreate can finish it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        Msgbox.isDismissing = false;
        // activityBA is still null while the activity waits for its first layout
        if (activityBA != null) {
        	// activity_resume is raised from a posted message, and only if this instance is still
        	// current when that message runs.
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Holds its instance weakly and raises activity_resume only if that instance is still
     * mostCurrent when the message runs. It checks again after writing the log line, before
     * raising the event.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
            main mc = mostCurrent;
			if (mc == null || mc != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (main) Resume **");
            if (mc != mostCurrent)
                return;
            processBA.raiseEvent(mc._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    android.content.Intent data) {
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	/**
	 * Raises the globals event through processBA. afterFirstLayout calls it only after
	 * initializeProcessGlobals has run.
	 */
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    @Override
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        // permissions and grantResults are read pairwise by index. Each permission is raised as
        // its own activity_permissionresult event, carrying true when it was granted.
        for (int i = 0;i < permissions.length;i++) {
            Object[] o = new Object[] {permissions[i], grantResults[i] == android.content.pm.PackageManager.PERMISSION_GRANTED};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
    }

/**
 * Uses the non-short-circuit | so that all eleven mostCurrent fields are read. The result is true
 * if any of those activities is current.
 */
public static boolean isAnyActivityVisible() {
    return mostCurrent != null | connbatt.mostCurrent != null | nazvanie_klapanov.mostCurrent != null
            | pausa_all_ch.mostCurrent != null | progr_klapanov.mostCurrent != null
            | ruchnoe_upravlenie.mostCurrent != null | set_ch_name.mostCurrent != null
            | set_progparam.mostCurrent != null | ust_dni_nedeli_new.mostCurrent != null
            | vkl_vykl.mostCurrent != null | vvod_3_cifry_ruchnoi.mostCurrent != null;
}

/**
 * Runs each module's _process_globals in turn, this module first. processGlobalsRun is set before
 * the calls, so a module that throws is not retried; its checked exception is rethrown unchecked.
 */
public static void initializeProcessGlobals() {
    if (processGlobalsRun == false) {
        processGlobalsRun = true;
        try {
            main._process_globals();
            connbatt._process_globals();
            nazvanie_klapanov._process_globals();
            pausa_all_ch._process_globals();
            progr_klapanov._process_globals();
            ruchnoe_upravlenie._process_globals();
            set_ch_name._process_globals();
            set_progparam._process_globals();
            starter._process_globals();
            ust_dni_nedeli_new._process_globals();
            vkl_vykl._process_globals();
            vvod_3_cifry_ruchnoi._process_globals();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}

public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * _timer1 animates _gif frames, and _timer2 steps _frame against the frame delays of _gif_potok.
 */
public static Timer _timer1 = null;
public static Timer _timer2 = null;
/**
 * Current GIF frame index, shared by _timer1_tick, _timer2_tick and the loading animation. Each of
 * them advances it or resets it.
 */
public static int _frame = 0;
public static Vibrate _mvb = null;
/**
 * The first 11 characters of the chosen device value, shown in _kontrol_priem by _start_ble.
 */
public static String _indicator_podkl_ustr = "";
/**
 * Channel number as text, "1" to "3", set just before progr_klapanov is started.
 */
public static String _kanal_nom = "";
public anywheresoftware.b4a.objects.LabelWrapper _priem = null;
public anywheresoftware.b4a.objects.LabelWrapper _podkl_kontr = null;
public anywheresoftware.b4a.objects.LabelWrapper _kontrol_priem = null;
public anywheresoftware.b4a.objects.LabelWrapper _vrem_kontr = null;
public anywheresoftware.b4a.objects.LabelWrapper _den_ned = null;
public anywheresoftware.b4a.objects.ButtonWrapper _progr_1_kl = null;
public anywheresoftware.b4a.objects.ButtonWrapper _progr_2_kl = null;
public anywheresoftware.b4a.objects.ButtonWrapper _progr_3_kl = null;
public anywheresoftware.b4a.objects.LabelWrapper _nazv_bl_vr_kl = null;
public anywheresoftware.b4a.objects.LabelWrapper _blizh_vr_srabat = null;
public anywheresoftware.b4a.objects.ButtonWrapper _b_pauseprog = null;
public anywheresoftware.b4a.objects.LabelWrapper _otladka2 = null;
public anywheresoftware.b4a.agraham.gifdecoder.GifDecoder _gif = null;
public anywheresoftware.b4a.agraham.gifdecoder.GifDecoder _gif_potok = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imageview1 = null;
public static ToggleLibrary _tgl = null;
public anywheresoftware.b4a.objects.LabelWrapper _ver_chislo = null;
public anywheresoftware.b4a.objects.LabelWrapper _ver_chislo_app = null;
public anywheresoftware.b4a.objects.LabelWrapper _l_sleduyusch = null;
/**
 * _bt_mqtt[0] is set to 2 when a device is chosen. The connect timer repaints the connected colors
 * only while it is 0.
 */
public static byte[] _bt_mqtt = null;
public static byte[] _buffer_ble = null;
public static int _nom_bufer = 0;
/**
 * _timer_connect polls the link and sends pending program files. _timer_povtor_peredacha resends
 * the manual command until the controller confirms it. _timer_povtor_zaprosa_programm is created
 * disabled in _activity_create.
 */
public static anywheresoftware.b4a.objects.Timer _timer_connect = null;
public static anywheresoftware.b4a.objects.Timer _timer_povtor_zaprosa_programm = null;
public static anywheresoftware.b4a.objects.Timer _timer_povtor_peredacha = null;
public anywheresoftware.b4a.objects.LabelWrapper _l_batt = null;
public anywheresoftware.b4a.objects.ButtonWrapper _b_exit = null;
public anywheresoftware.b4a.objects.LabelWrapper _temp_datchik1 = null;
public anywheresoftware.b4a.objects.LabelWrapper _l_k1ot = null;
public anywheresoftware.b4a.objects.LabelWrapper _l_k1ct = null;
public anywheresoftware.b4a.objects.LabelWrapper _l_k2ot = null;
public anywheresoftware.b4a.objects.LabelWrapper _l_k2ct = null;
public anywheresoftware.b4a.objects.LabelWrapper _l_k3ot = null;
public anywheresoftware.b4a.objects.LabelWrapper _l_k3ct = null;
/**
 * Channel 1 to 3 whose program file _komanda_na_peredachu_programm_v_kontroller sends. That
 * command's type is this number plus 10.
 */
public static int _nomer_kanala_dlya_perelachi = 0;
/**
 * _newmessage resets this to 0 on every received chunk.
 */
public static int _zasypanie = 0;
public anywheresoftware.b4a.objects.LabelWrapper _pc_batt = null;
public anywheresoftware.b4a.objects.LabelWrapper _pc_batt2 = null;
public anywheresoftware.b4a.objects.LabelWrapper _l_batt2 = null;
public anywheresoftware.b4a.objects.LabelWrapper _l_disconn = null;
/**
 * Name of the current background, "zelen" or "inei". It lets the temperature check swap in
 * iney1-5.jpg only when the sign of the reading changes.
 */
public static String _kartinka_fon = "";
public static int _kod_peredannoi_komandy = 0;
public static int _n_chasti_pered_dannyh = 0;
public static anywheresoftware.b4a.objects.Serial _serial = null;
/**
 * Outgoing command: [0] device id, [1] command type, [2] payload length, payload from [3].
 * _peredacha_ble writes the two CRC bytes right after the payload. _process_globals sizes it to
 * 600 entries.
 */
public static int[] _dannye_dlya_perelachi = null;
/**
 * Framed copy built by _peredacha_click and read chunk by chunk by the second sender.
 */
public static byte[] _bytes_peredacha = null;
/**
 * Encoded default channel names, written to chanal_set<id>.aqu when that file is missing.
 */
public static byte[] _novyi_fail_nastroek = null;
/**
 * One flag per channel. 1 means its programs are saved on the controller; 0 means they still need
 * sending and also paints that channel's button text red.
 */
public static byte[] _novyi_ch_sohr_pr = null;
/**
 * Result of _bukva_v_cifru_kod.
 */
public static int _kod_simvola = 0;
/**
 * Scratch buffer reused for both the channel-name file and a channel's program file.
 */
public static byte[] _massiv_chanal_set = null;
public static int[] _priem_dannyh = null;
/**
 * Payload of the last valid packet, copied from offset 3 of the received packet. Up to 222 values
 * are kept.
 */
public static int[] _novye_dannye = null;
public static boolean _zapis = false;
public static int _poziciya = 0;
public static int[] _proverka = null;
/**
 * Checksum scratch shared by _peredacha_ble and _peredacha_click. _kontr_sum_mladsh and
 * _kontr_sum_starsh end up holding the low and high byte.
 */
public static int _kontr_sum = 0;
public static int _kontr_sum_starsh = 0;
public static int _kontr_sum_mladsh = 0;
public static int _kontr_sum_proverka = 0;
public static int _dlina_faila = 0;
public static String _dir = "";
/**
 * Set by _newmessage and _start_ble and cleared by each connect tick. If it is false at a tick,
 * nothing has arrived since the previous tick.
 */
public static boolean _priem_lyubyh_dannyh = false;
/**
 * Result of _raskodirovanie_simvola: one decoded character.
 */
public static String _bukva = "";
/**
 * Counts connect ticks between keep-alive sends.
 */
public static byte _sch_ciklov_tim_conn = 0;
public static String _nazvanie_1_kl = "";
public static String _nazvanie_2_kl = "";
public static String _nazvanie_3_kl = "";
/**
 * Manual-on value that _activity_resume sends while it is above 0. It is cleared when a status
 * packet confirms the command.
 */
public static int _ruchnoe_vkl = 0;
/**
 * Pause value, sent as two bytes when _pauza_vkl_komanda is set.
 */
public static int _pauza_vkl = 0;
/**
 * Request checked on resume: 1 sets the controller clock, and 6 calls
 * _komanda_na_zaoros_znach_pamyati_v_kontroller. It is reset to 0 once handled.
 */
public static int _komanda_sinhronizacii = 0;
public static boolean _pauza_vkl_komanda = false;
public static boolean _zapret_prinyatiya_dannyh_o_sostoyanii_kontr = false;
/**
 * Names of found devices, up to 100. _position_peredacha indexes into it when connecting.
 */
public static String _spisok_naidennyh_ustristv[] = null;
public static int _nomer = 0;
public static String _str_vremennaya = "";
public static String _stroka_vyvoda_vtem = "";
public static String _wifi_bt_sring = "";
public static boolean _nachalo_i_konec_stroki = false;
/**
 * True once a program list has been received and stored. The channel buttons and the other screens
 * require it together with starter._connected.
 */
public static boolean _dannye_skachany = false;
public static int _position_peredacha = 0;
public static Object _value_peredacha = null;
/**
 * When true on resume, _activity_resume connects to the device given by _position_peredacha and
 * _value_peredacha, then clears the flag.
 */
public static boolean _podklyuchenie = false;
/**
 * Mirrors status byte 13 so that the background changes only when the pause state flips.
 */
public static boolean _pauza_v_polive = false;
/**
 * Set from status byte 28, where 0 means true.
 */
public static boolean _dozhd = false;
/**
 * Number of bytes of the current packet collected in _buf_priem so far.
 */
public static int _kol_prinyatyh_bait = 0;
public static int[] _buf_priem = null;
/**
 * Most commands built here put this id in [0], and _newmessage accepts a packet only when its
 * first byte equals it.
 */
public static int _id_ustr = 0;
public static int _kol_prinyatyh_programm = 0;
public static String _poslednii_connect = "";
public static boolean _knopka_vyhod = false;
public static boolean _knopka_reconnect = false;
/**
 * True while the clock-mismatch dialog is open, and also after any answer other than yes. While it
 * is true the check does not ask again.
 */
public static boolean _ustanovka_vremeni = false;
/**
 * Counts status packets. The clock check starts only after more than four of them.
 */
public static int _schetchik = 0;
public connbatt _connbatt = null;
public nazvanie_klapanov _nazvanie_klapanov = null;
public pausa_all_ch _pausa_all_ch = null;
public progr_klapanov _progr_klapanov = null;
public ruchnoe_upravlenie _ruchnoe_upravlenie = null;
public set_ch_name _set_ch_name = null;
public set_progparam _set_progparam = null;
public starter _starter = null;
public ust_dni_nedeli_new _ust_dni_nedeli_new = null;
public vkl_vykl _vkl_vykl = null;
public vvod_3_cifry_ruchnoi _vvod_3_cifry_ruchnoi = null;
/**
 * Loads the layout, creates the data folder if it is missing, sets up the timers and menu, marks
 * all three channels as saved and opens connbatt so that a device can be picked. The connect timer
 * starts enabled with a 15555 ms period, and the resend timer stays off until _activity_resume
 * enables it. Serial is initialized only on the process's first create because the object lives in
 * a static field.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
_tgl.Initialize(processBA);
mostCurrent._activity.LoadLayout("mainbatt",mostCurrent.activityBA);
mostCurrent._ver_chislo_app.setText(BA.ObjectToCharSequence("12"));
mostCurrent._imageview1.setVisible(false);
if (!File.Exists(File.getDirInternal()+"/"+_dir,"")) {
Common.ToastMessageShow(BA.ObjectToCharSequence("Создаем новую папку и кучку файлофф!!!!!!!!!!!!"),false);
File.MakeDir(File.getDirInternal(),"/"+_dir);
}
_timer_connect.Initialize(processBA,"Timer_connect",15555L);
_timer_connect.setEnabled(true);
_timer_povtor_zaprosa_programm.Initialize(processBA,"Timer_povtor_zaprosa_programm",1111L);
_timer_povtor_zaprosa_programm.setEnabled(false);
_timer_povtor_peredacha.Initialize(processBA,"Timer_povtor_peredacha",7555L);
_timer_povtor_peredacha.setEnabled(false);
_timer1.Initialize(processBA,"Timer1",500L);
_timer2.Initialize(processBA,"Timer2",200L);
mostCurrent._activity.AddMenuItem(BA.ObjectToCharSequence("Connect AquaBat"),"mnu_Connect_AquaBat");
mostCurrent._activity.AddMenuItem(BA.ObjectToCharSequence("Скачать данные с контроллера"),"mnu_dannye_s_kontrollera");
mostCurrent._activity.AddMenuItem(BA.ObjectToCharSequence("User Manual"),"mnu_user_manual");
mostCurrent._activity.AddMenuItem(BA.ObjectToCharSequence("Купить контроллер"),"mnu_kupit_kontroller");
if (_firsttime) {
_serial.Initialize("Serial");
}
// With all three flags at 1, the connect timer sends no program file until one of them is set to
// 0.
for (int _i = 1; _i <= 3; _i++) {
_novyi_ch_sohr_pr[_i-1] = (byte) (1);
}
mostCurrent._gif.DisposeFrames();
mostCurrent._gif.Load(File.getDirAssets(),"Aquarius_21_200.gif");
mostCurrent._podkl_kontr.setTextColor(Colors.RGB(0,0,0));
mostCurrent._l_disconn.setTextColor(Colors.RGB(255,255,255));
// connbatt is opened on every create, not only the first.
Common.StartActivity(processBA,"connbatt");
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
/**
 * Runs on every resume and on each tick of the resend timer. It connects if a device was chosen,
 * refreshes channel names and button colors, then sends any pending manual, pause or clock
 * command.
 */
public static String  _activity_resume() throws Exception{
// returning from the device list: connect to the chosen device
if (_podklyuchenie) {
_podklyuchenie = false;
_connbatt_listview_ble_itcl();
}
_nazvanie_kanalov();
_otobrazhenie_cveta_knopok();
if (_ruchnoe_vkl>0) {
_dannye_dlya_perelachi[0] = _id_ustr;
_dannye_dlya_perelachi[1] = 3;
_dannye_dlya_perelachi[2] = 3;
// [3] receives the whole thousands of _ruchnoe_vkl. Round can round up, so one is taken off when
// the rounded value exceeds the exact one. Example: 2600 gives 2.6, Round gives 3, and [3] = 2;
// 2400 rounds to 2 and [3] = 2 directly.
if (Common.Round(_ruchnoe_vkl/(double)1000)-(_ruchnoe_vkl/(double)1000)>0) {
_dannye_dlya_perelachi[3] = (int) (Common.Round(_ruchnoe_vkl/(double)1000)-1);
}else {
_dannye_dlya_perelachi[3] = (int) (Common.Round(_ruchnoe_vkl/(double)1000));
}
// remainder below 1000 split into high byte [4] and low byte [5]
int _ostatok = _ruchnoe_vkl-_dannye_dlya_perelachi[3]*1000;
_dannye_dlya_perelachi[4] = 0;
// Counts 256s to split the remainder. Example: 600 leaves the loop after two subtractions with [4]
// = 2 and [5] = 88, since 2 * 256 + 88 = 600.
while (_ostatok>255) {
_ostatok = _ostatok-256;
_dannye_dlya_perelachi[4] = _dannye_dlya_perelachi[4]+1;
}
_dannye_dlya_perelachi[5] = _ostatok;
// Six bytes go out: id, type 3, length 3 and three payload bytes. The resend timer repeats this on
// each tick until status byte 9 above 10 clears _ruchnoe_vkl.
_peredacha_ble(6);
_timer_povtor_peredacha.setEnabled(true);
}
if (_pauza_vkl_komanda) {
_dannye_dlya_perelachi[0] = _id_ustr;
_dannye_dlya_perelachi[1] = 4;
_dannye_dlya_perelachi[2] = 2;
int _pauza = _pauza_vkl;
_dannye_dlya_perelachi[3] = 0;
// Same high/low split for the pause value; for example 300 gives [3] = 1 and [4] = 44. The flag is
// cleared afterwards, so this command is sent once.
while (_pauza>255) {
_pauza = _pauza-256;
_dannye_dlya_perelachi[3] = _dannye_dlya_perelachi[3]+1;
}
_dannye_dlya_perelachi[4] = _pauza;
_peredacha_ble(5);
_pauza_vkl_komanda = false;
}
if (_komanda_sinhronizacii==1) {
_komanda_ust_vremeni_kontrollera();
_komanda_sinhronizacii = 0;
}
if (_komanda_sinhronizacii==6) {
_komanda_na_zaoros_znach_pamyati_v_kontroller();
_komanda_sinhronizacii = 0;
}
return "";
}
/**
 * Marks the exit in _knopka_vyhod, disconnects through starter, resets the downloaded flag and
 * paints the channel texts red before finishing the activity.
 */
public static String  _b_exit_click() throws Exception{
_knopka_vyhod = true;
starter._disconnect();
_dannye_skachany = false;
mostCurrent._progr_1_kl.setTextColor(Colors.RGB(255,0,0));
mostCurrent._progr_2_kl.setTextColor(Colors.RGB(255,0,0));
mostCurrent._progr_3_kl.setTextColor(Colors.RGB(255,0,0));
mostCurrent._activity.Finish();
return "";
}
public static String  _b_pauseprog_click() throws Exception{
if (starter._connected && _dannye_skachany) {
_mvb.vibrateOnce(processBA,100L);
Common.StartActivity(processBA,"pausa_all_ch");
}else {
Common.ToastMessageShow(BA.ObjectToCharSequence("Контроллер не подключен"),true);
}
return "";
}
/**
 * Encodes one character as its zero-based position in the same table that _raskodirovanie_simvola
 * decodes with. It scans positions 1 to 146 and stops at the first match, so a character listed
 * twice encodes to its earlier position. Example: "0" matches at position 1 and gets code 0. The
 * result is left in _kod_simvola rather than returned.
 */
public static String  _bukva_v_cifru_kod(String _bukva1) throws Exception{
// 54 is the code of an unknown character
_kod_simvola = 54;
for (int _i = 1; _i <= 146; _i++) {
if (_bukva1.equals(_mid("0123456789абвгдеёжзийклмнопрстуфхцчшщъыьэюя .,:/;-() !*?_@@|АБВГДЕЁЖЗИЙКЛМНОПРСТУФХЦЧШЩЪЫЬЭЮЯabcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ                ",_i,1))) {
_kod_simvola = _i-1;
break;
}
}
return "";
}
/**
 * Closes the serial link, asks the starter service to connect to the chosen entry and stops the
 * scan. _mid needs the value's text to be at least 11 characters long, or substring throws.
 */
public static String  _connbatt_listview_ble_itcl() throws Exception{
_serial.Disconnect();
Common.CallSubNew3(processBA,starter.getObject(),"ConnectDevice",_value_peredacha,_spisok_naidennyh_ustristv[_position_peredacha]);
_indicator_podkl_ustr = _mid(BA.ObjectToString(_value_peredacha),1,11);
_bt_mqtt[0] = (byte) (2);
Common.CallSubNew(processBA,starter.getObject(),"StopScan");
return "";
}
// CRC-16 with reflected polynomial 0xA001 and initial value 0xFFFF
public static int  _crc(int[] _ar,short _count) throws Exception{
// Only the low 8 bits of each of the first _count entries are used. _crc1 stays within 16 bits: it
// starts at 0xFFFF, each XOR with a byte touches only the low 8 bits, and each shift is masked
// below 0x8000 before the optional XOR. The result is therefore 0 to 65535, and a _count of 0
// returns 65535.
int _crc1 = 0xffff;
for (int _i = 0; _i <= _count-1; _i++) {
_crc1 = Bit.Xor(_crc1,Bit.And(_ar[_i],255));
for (int _bit = 0; _bit <= 7; _bit++) {
if (Bit.And(_crc1,1)>0) {
_crc1 = Bit.Xor(Bit.And(Bit.ShiftRight(_crc1,1),0x7fff),0xa001);
}else {
_crc1 = Bit.And(Bit.ShiftRight(_crc1,1),0x7fff);
}
}
}
return _crc1;
}
/**
 * Recreates the view and GIF wrappers of the current instance as empty objects, which LoadLayout
 * in _activity_create then fills. It also resets _buffer_ble, _nom_bufer, _zasypanie and the
 * background name, and replaces _mvb.
 */
public static String  _globals() throws Exception{
_mvb = new Vibrate();
mostCurrent._priem = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._podkl_kontr = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._kontrol_priem = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._vrem_kontr = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._den_ned = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._progr_1_kl = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._progr_2_kl = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._progr_3_kl = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._nazv_bl_vr_kl = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._blizh_vr_srabat = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._b_pauseprog = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._otladka2 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._gif = new anywheresoftware.b4a.agraham.gifdecoder.GifDecoder();
mostCurrent._gif_potok = new anywheresoftware.b4a.agraham.gifdecoder.GifDecoder();
mostCurrent._imageview1 = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._ver_chislo = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._ver_chislo_app = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._l_sleduyusch = new anywheresoftware.b4a.objects.LabelWrapper();
_buffer_ble = new byte[333];
_nom_bufer = 0;
mostCurrent._l_batt = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._b_exit = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._temp_datchik1 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._l_k1ot = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._l_k1ct = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._l_k2ot = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._l_k2ct = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._l_k3ot = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._l_k3ct = new anywheresoftware.b4a.objects.LabelWrapper();
_zasypanie = 0;
mostCurrent._pc_batt = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._pc_batt2 = new anywheresoftware.b4a.objects.LabelWrapper();
_kartinka_fon = "zelen";
mostCurrent._l_batt2 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._l_disconn = new anywheresoftware.b4a.objects.LabelWrapper();
return "";
}
// converts a two-character hex string to its decimal value as a string
public static String  _hexstring_to_int(String _hexstring) throws Exception{
// Only the uppercase letters A to F are mapped by hand. Any other character goes to
// Double.parseDouble, so lowercase hex letters throw NumberFormatException. Example: "3F" gives 3
// * 16 + 15 = 63, returned as "63".
int _c1 = 0;
int _c2 = 0;
if ((_mid(_hexstring,2,1)).equals("A")) {
_c1 = 10;
}else if((_mid(_hexstring,2,1)).equals("B")) {
_c1 = 11;
}else if((_mid(_hexstring,2,1)).equals("C")) {
_c1 = 12;
}else if((_mid(_hexstring,2,1)).equals("D")) {
_c1 = 13;
}else if((_mid(_hexstring,2,1)).equals("E")) {
_c1 = 14;
}else if((_mid(_hexstring,2,1)).equals("F")) {
_c1 = 15;
}else {
_c1 = (int) (Double.parseDouble(_mid(_hexstring,2,1)));
}
if ((_mid(_hexstring,1,1)).equals("A")) {
_c2 = 10;
}else if((_mid(_hexstring,1,1)).equals("B")) {
_c2 = 11;
}else if((_mid(_hexstring,1,1)).equals("C")) {
_c2 = 12;
}else if((_mid(_hexstring,1,1)).equals("D")) {
_c2 = 13;
}else if((_mid(_hexstring,1,1)).equals("E")) {
_c2 = 14;
}else if((_mid(_hexstring,1,1)).equals("F")) {
_c2 = 15;
}else {
_c2 = (int) (Double.parseDouble(_mid(_hexstring,1,1)));
}
return BA.NumberToString(_c2*16+_c1);
}
/**
 * Starts the send as a resumable sub so that it can wait on a message box. The call returns when
 * the sub first waits or when it finishes.
 */
public static void  _komanda_na_peredachu_programm_v_kontroller() throws Exception{
ResumableSub_komanda_na_peredachu_programm_v_kontroller rsub = new ResumableSub_komanda_na_peredachu_programm_v_kontroller(null);
rsub.resume(processBA, null);
}
/**
 * Each step is a switch case keyed by state, and each case sets the next state. A return after
 * Sleep or WaitFor suspends the sub until resume is called again. catchState names the case that
 * handles an exception thrown by the current step.
 */
public static class ResumableSub_komanda_na_peredachu_programm_v_kontroller extends BA.ResumableSub {
public ResumableSub_komanda_na_peredachu_programm_v_kontroller(main parent) {
this.parent = parent;
}
main parent;
int _kolich_vseh_progr = 0;
int _nom_pr = 0;
int _result = 0;
int _dlina_faila_progr = 0;
int _kol_programm = 0;
int _prog = 0;
int _i = 0;
String _stroka = "";
int _ee = 0;
int step2;
int limit2;
int step25;
int limit25;
int step26;
int limit26;
int step32;
int limit32;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
        switch (state) {
            case -1:
return;

case 0:
state = 1;
_kolich_vseh_progr = 0;
break;

// Counts the programs in files 1 to 10 so that a total above 24 can be refused before anything is
// sent.
case 1:
state = 10;
step2 = 1;
limit2 = 10;
_nom_pr = 1;
state = 39;
break;

case 39:
state = 10;
if ((step2 > 0 && _nom_pr <= limit2) || (step2 < 0 && _nom_pr >= limit2)) state = 3;
break;

case 40:
state = 39;
_nom_pr = 0 + _nom_pr + step2;
break;

case 3:
state = 4;
break;

case 4:
state = 9;
catchState = 8;
state = 6;
break;

case 6:
// A file that cannot be read throws here, and catchState sends control to case 8, which logs the
// error and moves on to the next file. Example: a 50-byte file adds (50 - 20) / 10 = 3 programs.
state = 9;
catchState = 8;
// total number of programs stored in all channel files
_kolich_vseh_progr = (int) (_kolich_vseh_progr+(File.ReadBytes(File.getDirInternal(),_dir+"/programmy_poliva"+BA.NumberToString(_nom_pr)+".aqu").length-20)/(double)10);
break;

case 8:
state = 9;
catchState = 0;
Common.LogImpl("02490381",BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),0);
break;

case 9:
state = 40;
catchState = 0;
break;

case 10:
state = 38;
// Above 24 programs only the dialog is shown, and nothing is sent whichever button is pressed.
if (_kolich_vseh_progr>24) {
state = 12;
}else {
state = 21;
}
break;

case 12:
state = 13;
Common.Msgbox2Async(BA.ObjectToCharSequence("Количество программ больше 24 -  "+BA.NumberToString(_kolich_vseh_progr)),BA.ObjectToCharSequence(""),"","Cancel","",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) Common.Null),processBA,false);
// Suspends until msgbox_result arrives; case 41 then reads the chosen button from result[0].
Common.WaitFor("msgbox_result", processBA, this, null);
state = 41;
return;

case 41:
state = 13;
_result = (Integer) result[0];
break;

case 13:
state = 16;
if (_result==DialogResponse.POSITIVE) {
state = 15;
}
break;

case 15:
state = 16;
break;

case 16:
state = 19;
if (_result==DialogResponse.NEGATIVE) {
state = 18;
}
break;

case 18:
state = 19;
break;

case 19:
state = 38;
break;

case 21:
state = 22;
_dlina_faila_progr = 0;
_dannye_dlya_perelachi[0] = _id_ustr;
// The command type is the channel number plus 10, for example 11 for channel 1.
_dannye_dlya_perelachi[1] = _nomer_kanala_dlya_perelachi+10;
break;

case 22:
state = 37;
// If the channel's file is missing, nothing is sent.
if (File.Exists(File.getDirInternal(),_dir+"/programmy_poliva"+BA.NumberToString(_nomer_kanala_dlya_perelachi)+".aqu")) {
state = 24;
}
break;

case 24:
state = 25;
_massiv_chanal_set = File.ReadBytes(File.getDirInternal(),_dir+"/programmy_poliva"+BA.NumberToString(_nomer_kanala_dlya_perelachi)+".aqu");
_dlina_faila_progr = File.ReadBytes(File.getDirInternal(),_dir+"/programmy_poliva"+BA.NumberToString(_nomer_kanala_dlya_perelachi)+".aqu").length;
// 20-byte header followed by 10-byte program records
_kol_programm = (int) ((_dlina_faila_progr-20)/(double)10);
break;

case 25:
state = 32;
step25 = 1;
limit25 = _kol_programm;
_prog = 1;
state = 42;
break;

case 42:
state = 32;
if ((step25 > 0 && _prog <= limit25) || (step25 < 0 && _prog >= limit25)) state = 27;
break;

case 43:
state = 42;
_prog = 0 + _prog + step25;
break;

case 27:
state = 28;
break;

case 28:
state = 31;
step26 = 1;
limit26 = 6;
_i = 0;
state = 44;
break;

case 44:
state = 31;
if ((step26 > 0 && _i <= limit26) || (step26 < 0 && _i >= limit26)) state = 30;
break;

case 45:
state = 44;
_i = 0 + _i + step26;
break;

case 30:
state = 45;
// Copies record bytes 0 to 6 of program _prog into the payload at 3 + (_prog - 1) * 6, so each
// record advances the payload by six slots. Example: program 2 reads file bytes 30 to 36 into
// payload slots 9 to 15.
_dannye_dlya_perelachi[_i+3+(_prog-1)*6] = _massiv_chanal_set[(_prog-1)*10+20+_i];
break;

case 31:
state = 43;
break;

case 32:
state = 33;
// The payload length is six bytes per program, and the command is that plus three header bytes.
// Example: two programs give length 12 and a 15-byte command, or 17 bytes with the CRC.
_dannye_dlya_perelachi[2] = _kol_programm*6;
_stroka = "";
break;

case 33:
state = 36;
step32 = 1;
limit32 = _kol_programm*6+3;
_ee = 0;
state = 46;
break;

case 46:
state = 36;
if ((step32 > 0 && _ee <= limit32) || (step32 < 0 && _ee >= limit32)) state = 35;
break;

case 47:
state = 46;
_ee = 0 + _ee + step32;
break;

case 35:
state = 47;
_stroka = _stroka+BA.NumberToString(_dannye_dlya_perelachi[_ee])+"-";
break;

case 36:
state = 37;
// The toast appears before _peredacha_ble finishes its first 200 ms wait, so it shows before any
// chunk has gone out.
Common.ToastMessageShow(BA.ObjectToCharSequence("Данные о программах переданы на контроллер"),false);
_peredacha_ble(_kol_programm*6+3);
break;

case 37:
state = 38;
break;

case 38:
state = -1;
break;

default:
break;
            }
        } catch (Exception e) {
            if (catchState == 0)
                throw e;
            state = catchState;
            processBA.setLastException(e);
        }
    }
}
}
/**
 * Shows the loading GIF: the first frame at once, then one frame every 700 ms, ending on the last
 * frame. It shares _frame with the timer ticks.
 */
public static void  _gifka_na_vrema_zagruzki_programm() throws Exception{
ResumableSub_gifka_na_vrema_zagruzki_programm rsub = new ResumableSub_gifka_na_vrema_zagruzki_programm(null);
rsub.resume(processBA, null);
}
public static class ResumableSub_gifka_na_vrema_zagruzki_programm extends BA.ResumableSub {
public ResumableSub_gifka_na_vrema_zagruzki_programm(main parent) {
this.parent = parent;
}
main parent;
int step6;
int limit6;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
state = 1;
// The previous frames are disposed before the same asset is loaded again.
mostCurrent._gif.DisposeFrames();
mostCurrent._gif.Load(File.getDirAssets(),"Aquarius_21_200.gif");
_frame = 0;
// _timer1's interval follows the delay of the current frame.
_timer1.setInterval(mostCurrent._gif.Delay(_frame));
mostCurrent._imageview1.setVisible(true);
mostCurrent._imageview1.setBitmap(mostCurrent._gif.Frame(_frame));
break;

case 1:
state = 4;
step6 = 1;
limit6 = mostCurrent._gif.getFrameCount()-1;
_frame = 0;
state = 5;
break;

case 5:
state = 4;
if ((step6 > 0 && _frame <= limit6) || (step6 < 0 && _frame >= limit6)) state = 3;
break;

case 6:
state = 5;
_frame = 0 + _frame + step6;
break;

case 3:
state = 6;
mostCurrent._imageview1.setBitmap(mostCurrent._gif.Frame(_frame));
// Sleep suspends on the activity BA, and case 7 continues with the next frame.
Common.Sleep(mostCurrent.activityBA,this,700);
state = 7;
return;

case 7:
state = 6;
break;

case 4:
state = -1;
// Leaves the last frame on screen after the loop has shown every frame.
mostCurrent._imageview1.setBitmap(mostCurrent._gif.Frame(mostCurrent._gif.getFrameCount()-1));
break;

default:
break;
            }
        }
    }
}
public static String  _komanda_na_zaoros_znach_pamyati_v_kontroller() throws Exception{
return "";
}
/**
 * Sends the phone's local time as seven bytes: minute, hour, second, day of week, day of month,
 * month, and the year minus 2000, each cast to a byte. With the header that makes 10 bytes, or 12
 * with the CRC, which fits in one 20-byte chunk.
 */
public static String  _komanda_ust_vremeni_kontrollera() throws Exception{
byte _minuta = (byte) DateTime.GetMinute(DateTime.getNow());
byte _chas = (byte) DateTime.GetHour(DateTime.getNow());
byte _sekunda = (byte) DateTime.GetSecond(DateTime.getNow());
byte _den = (byte) DateTime.GetDayOfMonth(DateTime.getNow());
byte _den_nedeli = (byte) DateTime.GetDayOfWeek(DateTime.getNow());
byte _mesyac = (byte) DateTime.GetMonth(DateTime.getNow());
byte _god = (byte) (DateTime.GetYear(DateTime.getNow())-2000);
_dannye_dlya_perelachi[0] = _id_ustr;
_dannye_dlya_perelachi[1] = 1;
_dannye_dlya_perelachi[2] = 7;
_dannye_dlya_perelachi[3] = _minuta;
_dannye_dlya_perelachi[4] = _chas;
_dannye_dlya_perelachi[5] = _sekunda;
_dannye_dlya_perelachi[6] = _den_nedeli;
_dannye_dlya_perelachi[7] = _den;
_dannye_dlya_perelachi[8] = _mesyac;
_dannye_dlya_perelachi[9] = _god;
_peredacha_ble(10);
return "";
}
public static String  _l_sleduyusch_longclick() throws Exception{
Common.StartActivity(processBA,Phone.PhoneIntents.OpenBrowser("http://widget.example/"));
return "";
}
public static int  _len(String _text1) throws Exception{
return _text1.length();
}
public static String  _lw_progs_itemclick(int _index,Object _value) throws Exception{
return "";
}
public static String  _lw_progs_itemlongclick(int _index,Object _value) throws Exception{
return "";
}
public static void  _msgbox_result(int _result) throws Exception{
}
// 1-based substring, like Mid in Basic
public static String  _mid(String _text,int _start,int _length) throws Exception{
// start is 1-based and the length is exact, so the range must lie inside the text or substring
// throws. Example: _mid("ABC", 2, 1) returns "B".
return _text.substring(_start-1,_start+_length-1);
}
/**
 * Drops the current link and the downloaded state, repaints the disconnected colors and reopens
 * connbatt to pick a device.
 */
public static String  _mnu_connect_aquabat_click() throws Exception{
starter._disconnect();
_dannye_skachany = false;
_knopka_reconnect = false;
mostCurrent._podkl_kontr.setTextColor(Colors.RGB(0,0,0));
mostCurrent._l_disconn.setTextColor(Colors.RGB(255,255,255));
Common.StartActivity(processBA,"connbatt");
return "";
}
/**
 * Requests the program list: type 2 with an empty payload, three bytes plus the CRC. The reply is
 * a type 2 packet that _newmessage passes to _sozdanie_failov_s_prog_poliva.
 */
public static String  _mnu_dannye_s_kontrollera_click() throws Exception{
_mvb.vibrateOnce(processBA,200L);
_dannye_dlya_perelachi[0] = _id_ustr;
_dannye_dlya_perelachi[1] = 2;
_dannye_dlya_perelachi[2] = 0;
_peredacha_ble(3);
return "";
}
public static String  _mnu_kupit_kontroller_click() throws Exception{
Common.StartActivity(processBA,Phone.PhoneIntents.OpenBrowser("https://vendor.example/"));
return "";
}
public static String  _mnu_user_manual_click() throws Exception{
Common.StartActivity(processBA,Phone.PhoneIntents.OpenBrowser("https://vendor.example/manual"));
return "";
}
/**
 * Decodes the current device's channel-name file into the three button texts. Each name is 16
 * table codes, decoded one by one and trimmed. Nothing changes when the file is missing.
 */
public static String  _nazvanie_kanalov() throws Exception{
String _stroka = "";
if (File.Exists(File.getDirInternal(),_dir+"/chanal_set"+BA.NumberToString(_id_ustr)+".aqu")) {
_massiv_chanal_set = File.ReadBytes(File.getDirInternal(),_dir+"/chanal_set"+BA.NumberToString(_id_ustr)+".aqu");
// 32 names of 16 encoded characters each
for (int _i = 1; _i <= 32; _i++) {
// The file must hold at least 512 bytes (32 names of 16), or the index runs past its end. Only
// names 1 to 3 are kept.
_stroka = "";
for (int _j = 1; _j <= 16; _j++) {
_raskodirovanie_simvola(_massiv_chanal_set[(_i-1)*16+_j-1]);
_stroka = _stroka+_bukva;
}
switch (_i) {
case 1: {
_nazvanie_1_kl = _stroka.trim();
break; }
case 2: {
_nazvanie_2_kl = _stroka.trim();
break; }
case 3: {
_nazvanie_3_kl = _stroka.trim();
break; }
}
}
mostCurrent._progr_1_kl.setText(BA.ObjectToCharSequence(_nazvanie_1_kl));
mostCurrent._progr_2_kl.setText(BA.ObjectToCharSequence(_nazvanie_2_kl));
mostCurrent._progr_3_kl.setText(BA.ObjectToCharSequence(_nazvanie_3_kl));
}
return "";
}
/**
 * Handles one chunk from the link. It appends the chunk to _buf_priem and, once the declared
 * length has arrived, checks the id and CRC and dispatches by type. Any chunk, valid or not, marks
 * the link as alive for the connect timer and repaints the connected colors.
 */
public static String  _newmessage(byte[] _data) throws Exception{
_zasypanie = 0;
_priem_lyubyh_dannyh = true;
mostCurrent._podkl_kontr.setTextColor(Colors.RGB(33,33,255));
mostCurrent._l_disconn.setTextColor(Colors.RGB(55,155,55));
// A chunk that would overflow the 200-entry buffer discards everything collected so far, including
// the chunk itself.
if (_kol_prinyatyh_bait+_data.length>_buf_priem.length) {
for (int _i = 0; _i <= _buf_priem.length-1; _i++) {
_buf_priem[_i] = 0;
}
_kol_prinyatyh_bait = 0;
return "";
}
for (int _i = 0; _i <= _data.length-1; _i++) {
int _bait = _data[_i];
// Java bytes are signed; adding 256 turns, for example, -1 into 255, so the CRC and the length
// byte see values from 0 to 255.
if (_bait<0) {
_bait = _bait+256;
}
_buf_priem[_kol_prinyatyh_bait+_i] = _bait;
}
_kol_prinyatyh_bait = _kol_prinyatyh_bait+_data.length;
// packet: [0]=device id, [1]=type, [2]=data length, data, CRC low, CRC high
if (_buf_priem[0]==_id_ustr) {
// A packet is complete once the header, the payload and the two CRC bytes have arrived, [2] + 5
// bytes in all. Example: a length byte of 16 needs 21 bytes; the CRC is computed over the first 19
// and compared with [20] * 256 + [19].
if (_kol_prinyatyh_bait>=_buf_priem[2]+5) {
int[] _temp = new int[_buf_priem[2]+5];
for (int _i = 0; _i <= _temp.length-1; _i++) {
_temp[_i] = _buf_priem[_i];
}
// The buffer is cleared as soon as the packet has been copied, so any bytes after it in the same
// chunk are dropped.
for (int _i = 0; _i <= _buf_priem.length-1; _i++) {
_buf_priem[_i] = 0;
}
int _dlina_bez_crc = _temp.length-2;
if (_crc(_temp,(short) (_dlina_bez_crc))==_temp[_dlina_bez_crc+1]*256+_temp[_dlina_bez_crc]) {
_kol_prinyatyh_bait = 0;
if (_temp[1]==1) {
for (int _i = 0; _i <= _temp[2]-1 && _i < _novye_dannye.length; _i++) {
_novye_dannye[_i] = _temp[_i+3];
}
_rasshifrovka_prinyatogo_sostoyaniya();
// The first status packet of a connection also requests the program list, and so does each later
// one until _dannye_skachany becomes true.
if (!_dannye_skachany) {
_mnu_dannye_s_kontrollera_click();
}
}
if (_temp[1]==2) {
for (int _i = 0; _i <= _temp[2]-1 && _i < _novye_dannye.length; _i++) {
_novye_dannye[_i] = _temp[_i+3];
}
// 8 bytes per program
_kol_prinyatyh_programm = (int) (_temp[2]/(double)8);
_sozdanie_failov_s_prog_poliva();
}
}
// The count is reset whether or not the CRC matched, so a packet that fails the check is dropped.
_kol_prinyatyh_bait = 0;
}
}else {
// If the first byte is not the device id, the chunk is discarded and collection starts again with
// the next chunk.
_kol_prinyatyh_bait = 0;
}
if (_kol_prinyatyh_bait>=_buf_priem.length) {
_kol_prinyatyh_bait = 0;
}
return "";
}
/**
 * Red text marks a channel whose programs still need sending, and white text marks one that is
 * saved.
 */
public static String  _otobrazhenie_cveta_knopok() throws Exception{
if (_novyi_ch_sohr_pr[0]==0) {
mostCurrent._progr_1_kl.setTextColor(Colors.RGB(255,0,0));
}else {
mostCurrent._progr_1_kl.setTextColor(Colors.RGB(255,255,255));
}
if (_novyi_ch_sohr_pr[1]==0) {
mostCurrent._progr_2_kl.setTextColor(Colors.RGB(255,0,0));
}else {
mostCurrent._progr_2_kl.setTextColor(Colors.RGB(255,255,255));
}
if (_novyi_ch_sohr_pr[2]==0) {
mostCurrent._progr_3_kl.setTextColor(Colors.RGB(255,0,0));
}else {
mostCurrent._progr_3_kl.setTextColor(Colors.RGB(255,255,255));
}
return "";
}
/**
 * Starts the send. The caller continues as soon as the first 200 ms wait begins, so several
 * commands can be in flight at once.
 */
public static void  _peredacha_ble(int _kol_bayt) throws Exception{
ResumableSub_Peredacha_BLE rsub = new ResumableSub_Peredacha_BLE(null,_kol_bayt);
rsub.resume(processBA, null);
}
/**
 * Appends the CRC of the first _kol_bayt entries of _dannye_dlya_perelachi, copies the result into
 * its own byte array, then sends it in 20-byte chunks with a 200 ms sleep before each one. The
 * copy is made before the first sleep, so later changes to the shared array do not affect a send
 * already in progress.
 */
public static class ResumableSub_Peredacha_BLE extends BA.ResumableSub {
public ResumableSub_Peredacha_BLE(main parent,int _kol_bayt) {
this.parent = parent;
this._kol_bayt = _kol_bayt;
}
main parent;
int _kol_bayt;
byte[] _massiv_dlya_peredachi = null;
int _j = 0;
int _paket = 0;
byte[] _bytes_peredacha20 = null;
int _dlina_faila_peredachi_ostatok = 0;
int _i = 0;
int step13;
int limit13;
int step21;
int limit21;
int step34;
int limit34;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
state = 1;
_kontr_sum_starsh = 0;
_kontr_sum_mladsh = _crc(_dannye_dlya_perelachi,(short) (_kol_bayt));
break;

case 1:
state = 4;
if (_kontr_sum_mladsh<0) {
state = 3;
}
break;

case 3:
state = 4;
_kontr_sum_mladsh = _kontr_sum_mladsh+65536;
break;

case 4:
state = 7;
// Splits the CRC into bytes by counting 256s. Example: 4660 (0x1234) ends with _kontr_sum_starsh =
// 18 and _kontr_sum_mladsh = 52.
if (_kontr_sum_mladsh>255) {
state = 6;
}
break;

case 6:
state = 4;
_kontr_sum_mladsh = _kontr_sum_mladsh-256;
_kontr_sum_starsh = _kontr_sum_starsh+1;
break;

case 7:
state = 8;
// The low byte goes first, the same order _newmessage reads from received packets.
_dannye_dlya_perelachi[_kol_bayt] = _kontr_sum_mladsh;
_dannye_dlya_perelachi[_kol_bayt+1] = _kontr_sum_starsh;
_massiv_dlya_peredachi = new byte[_kol_bayt+2];
break;

case 8:
state = 11;
step13 = 1;
limit13 = _kol_bayt+2-1;
_j = 0;
state = 30;
break;

case 30:
state = 11;
if ((step13 > 0 && _j <= limit13) || (step13 < 0 && _j >= limit13)) state = 10;
break;

case 31:
state = 30;
_j = 0 + _j + step13;
break;

case 10:
state = 31;
// Values from 128 to 255 wrap to negative numbers in the byte cast.
_massiv_dlya_peredachi[_j] = (byte) (_dannye_dlya_perelachi[_j]);
break;

case 11:
state = 12;
_paket = 0;
_bytes_peredacha20 = new byte[20];
// Counts down by one for each slot filled, so slots past the data are padded with 0. Example: 12
// bytes make one chunk with 8 zero bytes; 25 bytes make two chunks, the second holding 5 bytes and
// 15 zeros.
_dlina_faila_peredachi_ostatok = _kol_bayt+2;
break;

case 12:
state = 25;
if (_dlina_faila_peredachi_ostatok>0) {
state = 14;
}
break;

case 14:
state = 15;
break;

case 15:
// packets of 20 bytes
state = 24;
step21 = 1;
limit21 = 19;
_i = 0;
state = 32;
break;

case 32:
state = 24;
if ((step21 > 0 && _i <= limit21) || (step21 < 0 && _i >= limit21)) state = 17;
break;

case 33:
state = 32;
_i = 0 + _i + step21;
break;

case 17:
state = 18;
break;

case 18:
state = 23;
if (_dlina_faila_peredachi_ostatok>0) {
state = 20;
}else {
state = 22;
}
break;

case 20:
state = 23;
_bytes_peredacha20[_i] = _massiv_dlya_peredachi[_paket*20+_i];
break;

case 22:
state = 23;
_bytes_peredacha20[_i] = (byte) (0);
break;

case 23:
state = 33;
_dlina_faila_peredachi_ostatok = _dlina_faila_peredachi_ostatok-1;
break;

case 24:
state = 12;
// Waits 200 ms before each chunk, the first one included; case 34 then sends the chunk and moves
// to the next offset.
Common.Sleep(mostCurrent.activityBA,this,200);
state = 34;
return;

case 34:
state = 12;
starter._sendmessage(_bytes_peredacha20);
_paket = _paket+1;
break;

case 25:
state = 26;
// Builds a space-separated list of the sent bytes, as signed values, in _stroka_vyvoda_vtem.
_stroka_vyvoda_vtem = "";
break;

case 26:
state = 29;
step34 = 1;
limit34 = _massiv_dlya_peredachi.length-1;
_j = 0;
state = 35;
break;

case 35:
state = 29;
if ((step34 > 0 && _j <= limit34) || (step34 < 0 && _j >= limit34)) state = 28;
break;

case 36:
state = 35;
_j = 0 + _j + step34;
break;

case 28:
state = 36;
_stroka_vyvoda_vtem = _stroka_vyvoda_vtem+" "+BA.NumberToString(_massiv_dlya_peredachi[_j]);
break;

case 29:
state = -1;
break;

default:
break;
            }
        }
    }
}
/**
 * Wraps the first _dlina_fajla_peredachi entries of _dannye_dlya_perelachi in a frame of
 * _dlina_fajla_peredachi + 17 bytes. The frame holds a 7-byte start marker, the data, a two-byte
 * sum and an 8-byte end marker, and is then sent through the second sender.
 */
public static String  _peredacha_click(int _dlina_fajla_peredachi) throws Exception{
// start marker of the frame
_bytes_peredacha[0] = (byte) (1);
_bytes_peredacha[1] = (byte) (2);
_bytes_peredacha[2] = (byte) (3);
_bytes_peredacha[3] = (byte) (4);
_bytes_peredacha[4] = (byte) (3);
_bytes_peredacha[5] = (byte) (2);
_bytes_peredacha[6] = (byte) (1);
int _limit = _dlina_fajla_peredachi+6;
// Only the first _dlina_fajla_peredachi copied entries remain, at offsets 7 onward; the sum and
// end marker written below overwrite the slots after them.
for (int _k = 0; _k <= _limit; _k++) {
_bytes_peredacha[_k+7] = (byte) (_dannye_dlya_perelachi[_k]);
}
_kontr_sum_mladsh = 0;
_kontr_sum_starsh = 0;
_kontr_sum_proverka = 0;
// The sum covers offsets 7 to _limit, which is the data only, taken as unsigned bytes. Each
// addition is at most 255, so subtracting 256 once keeps the low byte in range and carries one
// into the high byte. Example: ten bytes of 8 sum to 80, giving high 0 and low 80.
for (int _k = 7; _k <= _limit; _k++) {
if (_bytes_peredacha[_k]<0) {
_kontr_sum = _bytes_peredacha[_k]+256;
}else {
_kontr_sum = _bytes_peredacha[_k];
}
_kontr_sum_mladsh = _kontr_sum_mladsh+_kontr_sum;
if (_kontr_sum_mladsh>255) {
_kontr_sum_mladsh = _kontr_sum_mladsh-256;
_kontr_sum_starsh = _kontr_sum_starsh+1;
}
_kontr_sum_proverka = _kontr_sum_proverka+_kontr_sum;
}
// Here the high byte goes before the low byte, the reverse of the CRC order used by
// _peredacha_ble.
_bytes_peredacha[_dlina_fajla_peredachi+7] = (byte) (_kontr_sum_starsh);
_bytes_peredacha[_dlina_fajla_peredachi+8] = (byte) (_kontr_sum_mladsh);
// end marker of the frame
_bytes_peredacha[_dlina_fajla_peredachi+9] = (byte) (9);
_bytes_peredacha[_dlina_fajla_peredachi+10] = (byte) (8);
_bytes_peredacha[_dlina_fajla_peredachi+11] = (byte) (7);
_bytes_peredacha[_dlina_fajla_peredachi+12] = (byte) (6);
_bytes_peredacha[_dlina_fajla_peredachi+13] = (byte) (7);
_bytes_peredacha[_dlina_fajla_peredachi+14] = (byte) (8);
_bytes_peredacha[_dlina_fajla_peredachi+15] = (byte) (9);
_bytes_peredacha[_dlina_fajla_peredachi+16] = (byte) (9);
// Example: 10 data bytes give a 27-byte frame, which goes out as two chunks.
_dlina_faila = _dlina_fajla_peredachi+17;
_peredacha_dannyh_na_controller2(_dlina_faila);
return "";
}
public static void  _peredacha_dannyh_na_controller2(int _dlina_faila_peredachi) throws Exception{
ResumableSub_Peredacha_dannyh_na_controller2 rsub = new ResumableSub_Peredacha_dannyh_na_controller2(null,_dlina_faila_peredachi);
rsub.resume(processBA, null);
}
/**
 * Sends the first _dlina_faila_peredachi bytes of _bytes_peredacha in 20-byte chunks with a 200 ms
 * sleep before each, padding the last chunk with zeros. Each chunk is read from the shared array
 * just before its sleep, so _bytes_peredacha must stay unchanged until the last chunk has been
 * built.
 */
public static class ResumableSub_Peredacha_dannyh_na_controller2 extends BA.ResumableSub {
public ResumableSub_Peredacha_dannyh_na_controller2(main parent,int _dlina_faila_peredachi) {
this.parent = parent;
this._dlina_faila_peredachi = _dlina_faila_peredachi;
}
main parent;
int _dlina_faila_peredachi;
int _paket = 0;
byte[] _bytes_peredacha2 = null;
int _dlina_faila_peredachi_ostatok = 0;
int _i = 0;
int step6;
int limit6;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
state = 1;
_paket = 0;
_bytes_peredacha2 = new byte[20];
_dlina_faila_peredachi_ostatok = _dlina_faila_peredachi;
break;

case 1:
state = 14;
if (_dlina_faila_peredachi_ostatok>0) {
state = 3;
}
break;

case 3:
state = 4;
break;

case 4:
// packets of 20 bytes
state = 13;
step6 = 1;
limit6 = 19;
_i = 0;
state = 15;
break;

case 15:
state = 13;
if ((step6 > 0 && _i <= limit6) || (step6 < 0 && _i >= limit6)) state = 6;
break;

case 16:
state = 15;
_i = 0 + _i + step6;
break;

case 6:
state = 7;
break;

case 7:
state = 12;
if (_dlina_faila_peredachi_ostatok>0) {
state = 9;
}else {
state = 11;
}
break;

case 9:
state = 12;
// Chunk _paket covers bytes _paket * 20 to _paket * 20 + 19.
_bytes_peredacha2[_i] = _bytes_peredacha[_paket*20+_i];
break;

case 11:
state = 12;
_bytes_peredacha2[_i] = (byte) (0);
break;

case 12:
state = 16;
_dlina_faila_peredachi_ostatok = _dlina_faila_peredachi_ostatok-1;
break;

case 13:
state = 1;
Common.Sleep(mostCurrent.activityBA,this,200);
state = 17;
return;

case 17:
state = 1;
starter._sendmessage(_bytes_peredacha2);
_paket = _paket+1;
break;

case 14:
state = -1;
break;

default:
break;
            }
        }
    }
}
public static String  _podkl_kontr_longclick() throws Exception{
_mvb.vibrateOnce(processBA,200L);
// Entries 0 to 10 are set, but _peredacha_click(10) frames only the first ten.
for (int _i = 0; _i <= 10; _i++) {
_dannye_dlya_perelachi[_i] = 8;
}
_peredacha_click(10);
Common.ToastMessageShow(BA.ObjectToCharSequence("Команда на коннект с контроллером отправлена"),false);
return "";
}
/**
 * Allocates every static buffer and timer, once per process, called from initializeProcessGlobals.
 * These sizes bound the protocol: 600 entries for outgoing data, 200 for a received packet and 222
 * for its payload.
 */
public static String  _process_globals() throws Exception{
_timer1 = new anywheresoftware.b4a.objects.Timer();
_timer2 = new anywheresoftware.b4a.objects.Timer();
_frame = 0;
_mvb = new Vibrate();
_indicator_podkl_ustr = "";
_kanal_nom = "";
_tgl = new com.rootsoft.togglelibrary.ToggleLibrary();
_bt_mqtt = new byte[1];
_timer_connect = new anywheresoftware.b4a.objects.Timer();
_timer_povtor_zaprosa_programm = new anywheresoftware.b4a.objects.Timer();
_timer_povtor_peredacha = new anywheresoftware.b4a.objects.Timer();
_nomer_kanala_dlya_perelachi = 0;
_kod_peredannoi_komandy = 0;
_n_chasti_pered_dannyh = 0;
_serial = new anywheresoftware.b4a.objects.Serial();
_dannye_dlya_perelachi = new int[600];
_bytes_peredacha = new byte[600];
_novyi_fail_nastroek = new byte[600];
_novyi_ch_sohr_pr = new byte[3];
_kod_simvola = 0;
_massiv_chanal_set = new byte[600];
_priem_dannyh = new int[350];
_novye_dannye = new int[222];
_zapis = false;
_poziciya = 0;
_proverka = new int[7];
_kontr_sum = 0;
_kontr_sum_starsh = 0;
_kontr_sum_mladsh = 0;
_kontr_sum_proverka = 0;
_dlina_faila = 0;
// Folder under the internal directory that holds every .aqu file.
_dir = "aquapro";
_priem_lyubyh_dannyh = false;
_bukva = "";
_sch_ciklov_tim_conn = (byte) (0);
_nazvanie_1_kl = "";
_nazvanie_2_kl = "";
_nazvanie_3_kl = "";
_ruchnoe_vkl = 0;
_pauza_vkl = 0;
_komanda_sinhronizacii = 0;
_pauza_vkl_komanda = false;
_zapret_prinyatiya_dannyh_o_sostoyanii_kontr = false;
_spisok_naidennyh_ustristv = new String[100];
Arrays.fill(_spisok_naidennyh_ustristv,"");
_nomer = 0;
_str_vremennaya = "";
_stroka_vyvoda_vtem = "";
_wifi_bt_sring = "";
_nachalo_i_konec_stroki = false;
_dannye_skachany = false;
_position_peredacha = 0;
_value_peredacha = new Object();
_podklyuchenie = false;
_pauza_v_polive = false;
_dozhd = false;
_kol_prinyatyh_bait = 0;
_buf_priem = new int[200];
_id_ustr = 22;
_kol_prinyatyh_programm = 0;
_poslednii_connect = "";
_knopka_vyhod = false;
_knopka_reconnect = false;
_ustanovka_vremeni = false;
_schetchik = 0;
return "";
}
/**
 * Opens the program editor for channel 1, but only when the link is up and the program list has
 * been downloaded; otherwise a toast is shown.
 */
public static String  _progr_1_kl_click() throws Exception{
if (starter._connected && _dannye_skachany) {
_mvb.vibrateOnce(processBA,100L);
_kanal_nom = "1";
Common.StartActivity(processBA,"progr_klapanov");
}else {
Common.ToastMessageShow(BA.ObjectToCharSequence("Контроллер не подключен"),true);
}
return "";
}
public static String  _progr_2_kl_click() throws Exception{
if (starter._connected && _dannye_skachany) {
_mvb.vibrateOnce(processBA,100L);
_kanal_nom = "2";
Common.StartActivity(processBA,"progr_klapanov");
}else {
Common.ToastMessageShow(BA.ObjectToCharSequence("Контроллер не подключен"),true);
}
return "";
}
public static String  _progr_3_kl_click() throws Exception{
if (starter._connected && _dannye_skachany) {
_mvb.vibrateOnce(processBA,100L);
_kanal_nom = "3";
Common.StartActivity(processBA,"progr_klapanov");
}else {
Common.ToastMessageShow(BA.ObjectToCharSequence("Контроллер не подключен"),true);
}
return "";
}
/**
 * Decodes a stored code back to a character. The signed byte is made unsigned, and 1 is added
 * because _mid is 1-based, so code 0 gives the table's first character. The result is left in
 * _bukva.
 */
public static String  _raskodirovanie_simvola(int _simvol_int) throws Exception{
if (_simvol_int<0) {
_simvol_int = _simvol_int+256;
}
int _nom_simvola = _simvol_int+1;
_bukva = _mid("0123456789абвгдеёжзийклмнопрстуфхцчшщъыьэюя .,:/;-() !*?_@@|АБВГДЕЁЖЗИЙКЛМНОПРСТУФХЦЧШЩЪЫЬЭЮЯabcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ                ",_nom_simvola,1);
return "";
}
public static void  _rasshifrovka_prinyatogo_sostoyaniya() throws Exception{
ResumableSub_rasshifrovka_prinyatogo_sostoyaniya rsub = new ResumableSub_rasshifrovka_prinyatogo_sostoyaniya(null);
rsub.resume(processBA, null);
}
/**
 * Turns a status payload in _novye_dannye into screen content. It fills in the clock, weekday and
 * day marker, _temp_datchik1, two voltages, the on/off images of the channel buttons, the next
 * scheduled run, the pause state, _ver_chislo and the per-channel times. It also handles
 * confirmations in byte 9 and may ask, in a dialog, whether to set the controller clock.
 */
public static class ResumableSub_rasshifrovka_prinyatogo_sostoyaniya extends BA.ResumableSub {
public ResumableSub_rasshifrovka_prinyatogo_sostoyaniya(main parent) {
this.parent = parent;
}
main parent;
int _result = 0;
double _napruga = 0;
double _napruga2 = 0;
String _chas_bl = "";
String _min_bl = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
state = 1;
_schetchik = _schetchik+1;
break;

case 1:
state = 12;
// The clock check starts only after more than four status packets and not while a dialog is
// pending.
if (!_ustanovka_vremeni && _schetchik>4) {
state = 3;
}
break;

case 3:
state = 4;
break;

case 4: {
// ask to resync only if the controller clock differs by more than one minute
state = 11;
// Compares hours and minutes as minutes of the day. Example: controller 10:05 and phone 10:07 give
// 605 - 607 = -2, outside the one-minute tolerance, so the dialog is shown.
int _raznica = (_novye_dannye[0]*60+_novye_dannye[1])-(DateTime.GetHour(DateTime.getNow())*60+DateTime.GetMinute(DateTime.getNow()));
if (_raznica<=1 && _raznica>=-1) {
break;
}
state = 6;
break;
}

case 6:
state = 7;
_ustanovka_vremeni = true;
Common.Msgbox2Async(BA.ObjectToCharSequence("Время контроллера не соответствует времени телефона Переуcтановить время в контроллере?"),BA.ObjectToCharSequence(""),"Yes","Cancel","No",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) Common.Null),processBA,false);
Common.WaitFor("msgbox_result", processBA, this, null);
state = 197;
return;

case 197:
state = 7;
_result = (Integer) result[0];
break;

case 7:
state = 10;
// Only yes sets the clock and resets the counter. Any other answer leaves _ustanovka_vremeni true,
// so the dialog is not shown again in this process.
if (_result==DialogResponse.POSITIVE) {
state = 9;
}
break;

case 9:
state = 10;
_vrem_kontr_longclick();
_ustanovka_vremeni = false;
_schetchik = 0;
break;

case 10:
state = 11;
break;

case 11:
state = 12;
break;

case 12:
state = 17;
// Hour and minute are padded to two digits; for example 7 and 5 give "07 : 05".
if (_novye_dannye[0]<10) {
state = 14;
}else {
state = 16;
}
break;

case 14:
state = 17;
mostCurrent._vrem_kontr.setText(BA.ObjectToCharSequence("0"+BA.NumberToString(_novye_dannye[0])+" : "));
break;

case 16:
state = 17;
mostCurrent._vrem_kontr.setText(BA.ObjectToCharSequence(BA.NumberToString(_novye_dannye[0])+" : "));
break;

case 17:
state = 22;
if (_novye_dannye[1]<10) {
state = 19;
}else {
state = 21;
}
break;

case 19:
state = 22;
mostCurrent._vrem_kontr.setText(BA.ObjectToCharSequence(mostCurrent._vrem_kontr.getText()+"0"+BA.NumberToString(_novye_dannye[1])));
break;

case 21:
state = 22;
mostCurrent._vrem_kontr.setText(BA.ObjectToCharSequence(mostCurrent._vrem_kontr.getText()+BA.NumberToString(_novye_dannye[1])));
break;

case 22:
state = 37;
// switchObjectToInt returns the index of the matching value, so weekday 1 maps to case 0 (the
// first name) and 7 to case 6. Any other value leaves the label unchanged.
switch (BA.switchObjectToInt(_novye_dannye[3],1,2,3,4,5,6,7)) {
case 0:
state = 24;
break;
case 1:
state = 26;
break;
case 2:
state = 28;
break;
case 3:
state = 30;
break;
case 4:
state = 32;
break;
case 5:
state = 34;
break;
case 6:
state = 36;
break;
default:
break;
}
break;

case 24:
state = 37;
mostCurrent._den_ned.setText(BA.ObjectToCharSequence("Воскресенье"));
break;

case 26:
state = 37;
mostCurrent._den_ned.setText(BA.ObjectToCharSequence("Понедельник"));
break;

case 28:
state = 37;
mostCurrent._den_ned.setText(BA.ObjectToCharSequence("Вторник"));
break;

case 30:
state = 37;
mostCurrent._den_ned.setText(BA.ObjectToCharSequence("Среда"));
break;

case 32:
state = 37;
mostCurrent._den_ned.setText(BA.ObjectToCharSequence("Четверг"));
break;

case 34:
state = 37;
mostCurrent._den_ned.setText(BA.ObjectToCharSequence("Пятница"));
break;

case 36:
state = 37;
mostCurrent._den_ned.setText(BA.ObjectToCharSequence("Суббота"));
break;

case 37:
state = 38;
// The temperature byte is signed and carries an offset of 5. Example: 0 is shown as 5, a byte of
// 20 as 25 and one of 253 (-3) as 2.
mostCurrent._temp_datchik1.setText(BA.ObjectToCharSequence((byte) _novye_dannye[4]+5));
break;

case 38:
state = 41;
// iney1-5.jpg is set when the shown value drops below 5 while "zelen" is active, and back01.jpg or
// backrain.jpg returns when the value rises to 5 or more, so each change happens once per
// crossing. Later steps set the background again when no pause is active, and the last setting
// wins.
if ((byte) _novye_dannye[4]+5<5 && _kartinka_fon.equals("zelen")) {
state = 40;
}
break;

case 40:
state = 41;
mostCurrent._activity.SetBackgroundImageNew(Common.LoadBitmap(File.getDirAssets(),"iney1-5.jpg").getObject());
_kartinka_fon = "inei";
break;

case 41:
state = 50;
if ((byte) _novye_dannye[4]+5>=5 && _kartinka_fon.equals("inei")) {
state = 43;
}
break;

case 43:
state = 44;
break;

case 44:
state = 49;
// This reads _dozhd from the previous status packet, because byte 28 is decoded further down.
if (!_dozhd) {
state = 46;
}else {
state = 48;
}
break;

case 46:
state = 49;
mostCurrent._activity.SetBackgroundImageNew(Common.LoadBitmap(File.getDirAssets(),"back01.jpg").getObject());
break;

case 48:
state = 49;
mostCurrent._activity.SetBackgroundImageNew(Common.LoadBitmap(File.getDirAssets(),"backrain.jpg").getObject());
break;

case 49:
state = 50;
_kartinka_fon = "zelen";
break;

case 50:
state = 51;
_napruga = 0;
_napruga2 = 0;
// ADC readings converted to battery voltages through the divider ratios
_napruga = _novye_dannye[5]*4/(double)1024*268/(double)68*1.1;
_napruga2 = (_novye_dannye[27]*4/(double)1024*230/(double)30*1.1)-_napruga;
mostCurrent._l_batt.setText(BA.ObjectToCharSequence(Common.NumberFormat(_napruga,0,2)+" V"));
mostCurrent._l_batt2.setText(BA.ObjectToCharSequence(Common.NumberFormat(_napruga2,0,2)+" V"));
break;

case 51:
state = 56;
// 0 in byte 28 sets _dozhd, and backrain.jpg is used for it while no pause is active.
if (_novye_dannye[28]==0) {
state = 53;
}else {
state = 55;
}
break;

case 53:
state = 56;
_dozhd = true;
break;

case 55:
state = 56;
_dozhd = false;
break;

case 56:
state = 59;
if (!_dozhd && !_pauza_v_polive) {
state = 58;
}
break;

case 58:
state = 59;
mostCurrent._activity.SetBackgroundImageNew(Common.LoadBitmap(File.getDirAssets(),"back01.jpg").getObject());
break;

case 59:
state = 62;
if (_dozhd && !_pauza_v_polive) {
state = 61;
}
break;

case 61:
state = 62;
mostCurrent._activity.SetBackgroundImageNew(Common.LoadBitmap(File.getDirAssets(),"backrain.jpg").getObject());
break;

case 62:
state = 65;
// Five bands pick one of five glyphs for the first voltage: up to 3.5, up to 3.6, up to 3.75, up
// to 3.9, and above 3.9. The lowest band also shows a toast on every status packet that falls into
// it.
if (_napruga<=3.5) {
state = 64;
}
break;

case 64:
state = 65;
mostCurrent._pc_batt.setText(BA.ObjectToCharSequence("\uf244"));
Common.ToastMessageShow(BA.ObjectToCharSequence("Необходимо заменить батарею 1 !!! Возможны перебои в срабатывании клапана!!! "),false);
break;

case 65:
state = 68;
if (_napruga>3.5 && _napruga<=3.6) {
state = 67;
}
break;

case 67:
state = 68;
mostCurrent._pc_batt.setText(BA.ObjectToCharSequence("\uf243"));
break;

case 68:
state = 71;
if (_napruga>3.6 && _napruga<=3.75) {
state = 70;
}
break;

case 70:
state = 71;
mostCurrent._pc_batt.setText(BA.ObjectToCharSequence("\uf242"));
break;

case 71:
state = 74;
if (_napruga>3.75 && _napruga<=3.9) {
state = 73;
}
break;

case 73:
state = 74;
mostCurrent._pc_batt.setText(BA.ObjectToCharSequence("\uf241"));
break;

case 74:
state = 77;
if (_napruga>3.9) {
state = 76;
}
break;

case 76:
state = 77;
mostCurrent._pc_batt.setText(BA.ObjectToCharSequence("\uf240"));
break;

case 77:
state = 80;
// The same five bands and the same kind of toast apply to the second voltage.
if (_napruga2<=3.5) {
state = 79;
}
break;

case 79:
state = 80;
mostCurrent._pc_batt2.setText(BA.ObjectToCharSequence("\uf244"));
Common.ToastMessageShow(BA.ObjectToCharSequence("Необходимо заменить батарею 2 !!! Возможны перебои в срабатывании клапана!!! "),false);
break;

case 80:
state = 83;
if (_napruga2>3.5 && _napruga2<=3.6) {
state = 82;
}
break;

case 82:
state = 83;
mostCurrent._pc_batt2.setText(BA.ObjectToCharSequence("\uf243"));
break;

case 83:
state = 86;
if (_napruga2>3.6 && _napruga2<=3.75) {
state = 85;
}
break;

case 85:
state = 86;
mostCurrent._pc_batt2.setText(BA.ObjectToCharSequence("\uf242"));
break;

case 86:
state = 89;
if (_napruga2>3.75 && _napruga2<=3.9) {
state = 88;
}
break;

case 88:
state = 89;
mostCurrent._pc_batt2.setText(BA.ObjectToCharSequence("\uf241"));
break;

case 89:
state = 92;
if (_napruga2>3.9) {
state = 91;
}
break;

case 91:
state = 92;
mostCurrent._pc_batt2.setText(BA.ObjectToCharSequence("\uf240"));
break;

case 92:
// byte 6 is a bit mask of open valves: 4 = valve 3, 2 = valve 2, 1 = valve 1
state = 97;
// The bits are taken off from the top by comparing and subtracting, which changes _novye_dannye[6]
// in place. Example: 5 puts on.png on _progr_3_kl and leaves 1, so _progr_2_kl gets off.png and
// _progr_1_kl gets on.png.
if (_novye_dannye[6]>3) {
state = 94;
}else {
state = 96;
}
break;

case 94:
state = 97;
mostCurrent._progr_3_kl.SetBackgroundImageNew(Common.LoadBitmap(File.getDirAssets(),"on.png").getObject());
_novye_dannye[6] = _novye_dannye[6]-4;
break;

case 96:
state = 97;
mostCurrent._progr_3_kl.SetBackgroundImageNew(Common.LoadBitmap(File.getDirAssets(),"off.png").getObject());
break;

case 97:
state = 102;
if (_novye_dannye[6]>1) {
state = 99;
}else {
state = 101;
}
break;

case 99:
state = 102;
mostCurrent._progr_2_kl.SetBackgroundImageNew(Common.LoadBitmap(File.getDirAssets(),"on.png").getObject());
_novye_dannye[6] = _novye_dannye[6]-2;
break;

case 101:
state = 102;
mostCurrent._progr_2_kl.SetBackgroundImageNew(Common.LoadBitmap(File.getDirAssets(),"off.png").getObject());
break;

case 102:
state = 107;
if (_novye_dannye[6]>0) {
state = 104;
}else {
state = 106;
}
break;

case 104:
state = 107;
mostCurrent._progr_1_kl.SetBackgroundImageNew(Common.LoadBitmap(File.getDirAssets(),"on.png").getObject());
break;

case 106:
state = 107;
mostCurrent._progr_1_kl.SetBackgroundImageNew(Common.LoadBitmap(File.getDirAssets(),"off.png").getObject());
break;

case 107:
state = 112;
// One of two markers is appended to the weekday text, depending on whether byte 8 is 0.
if (_novye_dannye[8]==0) {
state = 109;
}else {
state = 111;
}
break;

case 109:
state = 112;
mostCurrent._den_ned.setText(BA.ObjectToCharSequence(mostCurrent._den_ned.getText()+" Четн"));
break;

case 111:
state = 112;
mostCurrent._den_ned.setText(BA.ObjectToCharSequence(mostCurrent._den_ned.getText()+" Нечет"));
break;

case 112:
state = 115;
// A value above 10 confirms the manual command: it stops the resend timer and clears _ruchnoe_vkl.
if (_novye_dannye[9]>10) {
state = 114;
}
break;

case 114:
state = 115;
Common.ToastMessageShow(BA.ObjectToCharSequence("Пришло подтверждение ручного включения"),false);
_ruchnoe_vkl = 0;
_timer_povtor_peredacha.setEnabled(false);
break;

case 115:
state = 118;
// A value from 1 to 3 reports that channel as programmed. Its flag is set, all three flags are
// saved to chanal_sohr_pr.aqu, and the button colors are refreshed.
if (_novye_dannye[9]>0 && _novye_dannye[9]<=3) {
state = 117;
}
break;

case 117:
state = 118;
_novyi_ch_sohr_pr[_novye_dannye[9]-1] = (byte) (1);
File.WriteBytes(File.getDirInternal(),_dir+"/chanal_sohr_pr.aqu",_novyi_ch_sohr_pr);
Common.ToastMessageShow(BA.ObjectToCharSequence(BA.NumberToString(_novye_dannye[9])+"-й канал запрограммирован"),false);
_novye_dannye[9] = 0;
_otobrazhenie_cveta_knopok();
break;

case 118:
state = 119;
_chas_bl = "";
_min_bl = "";
break;

case 119:
state = 126;
// The name of the next run's channel is copied from that channel's button text.
switch (BA.switchObjectToInt(_novye_dannye[10],1,2,3)) {
case 0:
state = 121;
break;
case 1:
state = 123;
break;
case 2:
state = 125;
break;
default:
break;
}
break;

case 121:
state = 126;
mostCurrent._nazv_bl_vr_kl.setText(BA.ObjectToCharSequence(mostCurrent._progr_1_kl.getText()));
break;

case 123:
state = 126;
mostCurrent._nazv_bl_vr_kl.setText(BA.ObjectToCharSequence(mostCurrent._progr_2_kl.getText()));
break;

case 125:
state = 126;
mostCurrent._nazv_bl_vr_kl.setText(BA.ObjectToCharSequence(mostCurrent._progr_3_kl.getText()));
break;

case 126:
state = 127;
_chas_bl = BA.NumberToString(_novye_dannye[11]);
_min_bl = BA.NumberToString(_novye_dannye[12]);
break;

case 127:
state = 130;
if (_chas_bl.length()<2) {
state = 129;
}
break;

case 129:
state = 130;
_chas_bl = "0"+_chas_bl;
break;

case 130:
state = 133;
if (_min_bl.length()<2) {
state = 132;
}
break;

case 132:
state = 133;
_min_bl = "0"+_min_bl;
break;

case 133:
// hour 25 means there is no watering left today
state = 138;
if (_chas_bl.equals("25")) {
state = 135;
}else {
state = 137;
}
break;

case 135:
state = 138;
mostCurrent._blizh_vr_srabat.setText(BA.ObjectToCharSequence("Сегодня нет"));
mostCurrent._nazv_bl_vr_kl.setText(BA.ObjectToCharSequence(""));
break;

case 137:
state = 138;
mostCurrent._blizh_vr_srabat.setText(BA.ObjectToCharSequence(_chas_bl+" : "+_min_bl));
break;

case 138:
state = 141;
// Byte 13 is compared with _pauza_v_polive before the flag is updated below. suhaya_trava.jpg is
// therefore set only when the state changes into pause, and back01.jpg or backrain.jpg only when
// it changes out of pause.
if (_novye_dannye[13]==1 && !_pauza_v_polive) {
state = 140;
}
break;

case 140:
state = 141;
mostCurrent._activity.SetBackgroundImageNew(Common.LoadBitmap(File.getDirAssets(),"suhaya_trava.jpg").getObject());
break;

case 141:
state = 150;
if (_novye_dannye[13]==0 && _pauza_v_polive) {
state = 143;
}
break;

case 143:
state = 144;
break;

case 144:
state = 149;
if (!_dozhd) {
state = 146;
}else {
state = 148;
}
break;

case 146:
state = 149;
mostCurrent._activity.SetBackgroundImageNew(Common.LoadBitmap(File.getDirAssets(),"back01.jpg").getObject());
break;

case 148:
state = 149;
mostCurrent._activity.SetBackgroundImageNew(Common.LoadBitmap(File.getDirAssets(),"backrain.jpg").getObject());
break;

case 149:
state = 150;
break;

case 150:
state = 155;
if (_novye_dannye[13]==0) {
state = 152;
}else {
state = 154;
}
break;

case 152:
state = 155;
_pauza_v_polive = false;
break;

case 154:
state = 155;
_pauza_v_polive = true;
break;

case 155:
state = 166;
// The number is zero-padded to three digits; for example 7 becomes "007" and 42 becomes "042".
if (_novye_dannye[14]<10) {
state = 157;
}else {
state = 159;
}
break;

case 157:
state = 166;
mostCurrent._ver_chislo.setText(BA.ObjectToCharSequence("00"+BA.NumberToString(_novye_dannye[14])));
break;

case 159:
state = 160;
break;

case 160:
state = 165;
if (_novye_dannye[14]<100) {
state = 162;
}else {
state = 164;
}
break;

case 162:
state = 165;
mostCurrent._ver_chislo.setText(BA.ObjectToCharSequence("0"+BA.NumberToString(_novye_dannye[14])));
break;

case 164:
state = 165;
mostCurrent._ver_chislo.setText(BA.ObjectToCharSequence(_novye_dannye[14]));
break;

case 165:
state = 166;
break;

case 166:
state = 171;
// Only minutes are padded: hour 7 and minute 5 give "7:05". Bytes 15 to 20 fill the _l_k*ot
// labels, and bytes 21 to 26 fill the _l_k*ct labels.
if (_novye_dannye[16]<10) {
state = 168;
}else {
state = 170;
}
break;

case 168:
state = 171;
mostCurrent._l_k1ot.setText(BA.ObjectToCharSequence(BA.NumberToString(_novye_dannye[15])+":0"+BA.NumberToString(_novye_dannye[16])));
break;

case 170:
state = 171;
mostCurrent._l_k1ot.setText(BA.ObjectToCharSequence(BA.NumberToString(_novye_dannye[15])+":"+BA.NumberToString(_novye_dannye[16])));
break;

case 171:
state = 176;
if (_novye_dannye[18]<10) {
state = 173;
}else {
state = 175;
}
break;

case 173:
state = 176;
mostCurrent._l_k2ot.setText(BA.ObjectToCharSequence(BA.NumberToString(_novye_dannye[17])+":0"+BA.NumberToString(_novye_dannye[18])));
break;

case 175:
state = 176;
mostCurrent._l_k2ot.setText(BA.ObjectToCharSequence(BA.NumberToString(_novye_dannye[17])+":"+BA.NumberToString(_novye_dannye[18])));
break;

case 176:
state = 181;
if (_novye_dannye[20]<10) {
state = 178;
}else {
state = 180;
}
break;

case 178:
state = 181;
mostCurrent._l_k3ot.setText(BA.ObjectToCharSequence(BA.NumberToString(_novye_dannye[19])+":0"+BA.NumberToString(_novye_dannye[20])));
break;

case 180:
state = 181;
mostCurrent._l_k3ot.setText(BA.ObjectToCharSequence(BA.NumberToString(_novye_dannye[19])+":"+BA.NumberToString(_novye_dannye[20])));
break;

case 181:
state = 186;
if (_novye_dannye[22]<10) {
state = 183;
}else {
state = 185;
}
break;

case 183:
state = 186;
mostCurrent._l_k1ct.setText(BA.ObjectToCharSequence(BA.NumberToString(_novye_dannye[21])+":0"+BA.NumberToString(_novye_dannye[22])));
break;

case 185:
state = 186;
mostCurrent._l_k1ct.setText(BA.ObjectToCharSequence(BA.NumberToString(_novye_dannye[21])+":"+BA.NumberToString(_novye_dannye[22])));
break;

case 186:
state = 191;
if (_novye_dannye[24]<10) {
state = 188;
}else {
state = 190;
}
break;

case 188:
state = 191;
mostCurrent._l_k2ct.setText(BA.ObjectToCharSequence(BA.NumberToString(_novye_dannye[23])+":0"+BA.NumberToString(_novye_dannye[24])));
break;

case 190:
state = 191;
mostCurrent._l_k2ct.setText(BA.ObjectToCharSequence(BA.NumberToString(_novye_dannye[23])+":"+BA.NumberToString(_novye_dannye[24])));
break;

case 191:
state = 196;
if (_novye_dannye[26]<10) {
state = 193;
}else {
state = 195;
}
break;

case 193:
state = 196;
mostCurrent._l_k3ct.setText(BA.ObjectToCharSequence(BA.NumberToString(_novye_dannye[25])+":0"+BA.NumberToString(_novye_dannye[26])));
break;

case 195:
state = 196;
mostCurrent._l_k3ct.setText(BA.ObjectToCharSequence(BA.NumberToString(_novye_dannye[25])+":"+BA.NumberToString(_novye_dannye[26])));
break;

case 196:
state = -1;
break;

default:
break;
            }
        }
    }
}
/**
 * Same guard as the channel buttons before opening ruchnoe_upravlenie.
 */
public static String  _ruchn_upr_klap_click() throws Exception{
if (starter._connected && _dannye_skachany) {
_mvb.vibrateOnce(processBA,100L);
Common.StartActivity(processBA,"ruchnoe_upravlenie");
}else {
Common.ToastMessageShow(BA.ObjectToCharSequence("Контроллер не подключен"),true);
}
return "";
}
/**
 * Splits a received program list into the three files programmy_poliva1.aqu to
 * programmy_poliva3.aqu. Byte 0 of each 8-byte record names its channel. Bytes 2 to 6 go to bytes
 * 0 to 4 of a 10-byte record after a 20-byte zero header, and the record's remaining bytes stay
 * zero. Example: records for channels 1, 2 and 1 give files of 40, 30 and 20 bytes, and the
 * header-only file counts as zero programs later.
 */
public static String  _sozdanie_failov_s_prog_poliva() throws Exception{
int _kol_a = 0;
int _kol_b = 0;
int _kol_v = 0;
// byte 0 of each 8-byte record is the channel number
for (int _i = 0; _i <= _kol_prinyatyh_programm*8-1; _i += 8) {
switch (BA.switchObjectToInt(_novye_dannye[_i],1,2,3)) {
case 0: {
_kol_a = _kol_a+1;
break; }
case 1: {
_kol_b = _kol_b+1;
break; }
case 2: {
_kol_v = _kol_v+1;
break; }
}
}
// _poslednii is the index of the last counted record, so each loop below visits every counted
// record once.
int _poslednii = _kol_a+_kol_b+_kol_v-1;
byte[] _novyi_fail_a = new byte[_kol_a*10+20];
for (int _i = 0; _i <= 19; _i++) {
_novyi_fail_a[_i] = (byte) (0);
}
int _nom_a = 0;
for (int _i = 0; _i <= _poslednii; _i++) {
int _pos = _i*8;
if (_novye_dannye[_pos]==1) {
int _k = _nom_a*10+20;
_novyi_fail_a[_k] = (byte) (_novye_dannye[_pos+2]);
_novyi_fail_a[_k+1] = (byte) (_novye_dannye[_pos+3]);
_novyi_fail_a[_k+2] = (byte) (_novye_dannye[_pos+4]);
_novyi_fail_a[_k+3] = (byte) (_novye_dannye[_pos+5]);
_novyi_fail_a[_k+4] = (byte) (_novye_dannye[_pos+6]);
_novyi_fail_a[_k+5] = (byte) (0);
_novyi_fail_a[_k+6] = (byte) (0);
_novyi_fail_a[_k+7] = (byte) (0);
_nom_a = _nom_a+1;
}
}
byte[] _novyi_fail_b = new byte[_kol_b*10+20];
for (int _i = 0; _i <= 19; _i++) {
_novyi_fail_b[_i] = (byte) (0);
}
int _nom_b = 0;
for (int _i = 0; _i <= _poslednii; _i++) {
int _pos = _i*8;
if (_novye_dannye[_pos]==2) {
int _k = _nom_b*10+20;
_novyi_fail_b[_k] = (byte) (_novye_dannye[_pos+2]);
_novyi_fail_b[_k+1] = (byte) (_novye_dannye[_pos+3]);
_novyi_fail_b[_k+2] = (byte) (_novye_dannye[_pos+4]);
_novyi_fail_b[_k+3] = (byte) (_novye_dannye[_pos+5]);
_novyi_fail_b[_k+4] = (byte) (_novye_dannye[_pos+6]);
_novyi_fail_b[_k+5] = (byte) (0);
_novyi_fail_b[_k+6] = (byte) (0);
_novyi_fail_b[_k+7] = (byte) (0);
_nom_b = _nom_b+1;
}
}
byte[] _novyi_fail_v = new byte[_kol_v*10+20];
for (int _i = 0; _i <= 19; _i++) {
_novyi_fail_v[_i] = (byte) (0);
}
int _nom_v = 0;
for (int _i = 0; _i <= _poslednii; _i++) {
int _pos = _i*8;
if (_novye_dannye[_pos]==3) {
int _k = _nom_v*10+20;
_novyi_fail_v[_k] = (byte) (_novye_dannye[_pos+2]);
_novyi_fail_v[_k+1] = (byte) (_novye_dannye[_pos+3]);
_novyi_fail_v[_k+2] = (byte) (_novye_dannye[_pos+4]);
_novyi_fail_v[_k+3] = (byte) (_novye_dannye[_pos+5]);
_novyi_fail_v[_k+4] = (byte) (_novye_dannye[_pos+6]);
_novyi_fail_v[_k+5] = (byte) (0);
_novyi_fail_v[_k+6] = (byte) (0);
_novyi_fail_v[_k+7] = (byte) (0);
_nom_v = _nom_v+1;
}
}
File.WriteBytes(File.getDirInternal(),_dir+"/programmy_poliva1.aqu",_novyi_fail_a);
File.WriteBytes(File.getDirInternal(),_dir+"/programmy_poliva2.aqu",_novyi_fail_b);
File.WriteBytes(File.getDirInternal(),_dir+"/programmy_poliva3.aqu",_novyi_fail_v);
Common.ToastMessageShow(BA.ObjectToCharSequence("Запись программ в телефон"),false);
// Marks the list as downloaded, which unlocks the channel buttons, then clears the whole payload
// array.
_dannye_skachany = true;
for (int _i = 0; _i <= _novye_dannye.length-1; _i++) {
_novye_dannye[_i] = 0;
}
return "";
}
/**
 * Prepares the screen after a connection. It shows the device indicator, resets the background and
 * the next-run name, creates the channel-name file with defaults if this device has none, then
 * loads the names and button colors.
 */
public static String  _start_ble() throws Exception{
_serial.Disconnect();
_wifi_bt_sring = "AquaBat";
mostCurrent._kontrol_priem.setText(BA.ObjectToCharSequence(_indicator_podkl_ustr));
_priem_lyubyh_dannyh = true;
mostCurrent._activity.SetBackgroundImageNew(Common.LoadBitmap(File.getDirAssets(),"back01.jpg").getObject());
mostCurrent._nazv_bl_vr_kl.setText(BA.ObjectToCharSequence(""));
// The default file is written from _novyi_fail_nastroek, which _zapolnenie_massiva_nastroek fills;
// MakeDir runs first so that the folder exists.
if (!File.Exists(File.getDirInternal(),_dir+"/chanal_set"+BA.NumberToString(_id_ustr)+".aqu")) {
_zapolnenie_massiva_nastroek();
File.MakeDir(File.getDirInternal(),"/"+_dir);
File.WriteBytes(File.getDirInternal(),_dir+"/chanal_set"+BA.NumberToString(_id_ustr)+".aqu",_novyi_fail_nastroek);
Common.ToastMessageShow(BA.ObjectToCharSequence("Создан файл с названиями каналов AquaBat "+BA.NumberToString(_id_ustr)),false);
}
_nazvanie_kanalov();
_otobrazhenie_cveta_knopok();
return "";
}
/**
 * Runs every 15555 ms at first and re-initializes itself with 5555 ms once data has been seen. It
 * may send a keep-alive. When data arrived since the previous tick, it sends the program file of
 * the first unsaved channel; otherwise it shows the disconnected colors.
 */
public static String  _timer_connect_tick() throws Exception{
_sch_ciklov_tim_conn = (byte) (_sch_ciklov_tim_conn+1);
_dannye_dlya_perelachi[0] = _id_ustr;
_dannye_dlya_perelachi[1] = 255;
_dannye_dlya_perelachi[2] = 8;
// A keep-alive of type 255 carrying eight bytes of 8, 11 bytes before the CRC, goes out when the
// counter has passed 3 and all three channels are saved. The counter is then reset.
if (_sch_ciklov_tim_conn>3 && _novyi_ch_sohr_pr[0]==1 && _novyi_ch_sohr_pr[1]==1 && _novyi_ch_sohr_pr[2]==1) {
for (int _i = 0; _i <= 7; _i++) {
_dannye_dlya_perelachi[3+_i] = 8;
}
_peredacha_ble(11);
_sch_ciklov_tim_conn = (byte) (0);
}
// no data arrived since the previous tick: show the disconnected state
if (!_priem_lyubyh_dannyh) {
mostCurrent._podkl_kontr.setTextColor(Colors.RGB(0,0,0));
mostCurrent._l_disconn.setTextColor(Colors.RGB(255,255,255));
}else {
_timer_connect.Initialize(processBA,"Timer_connect",5555L);
if (_bt_mqtt[0]==0) {
mostCurrent._podkl_kontr.setTextColor(Colors.RGB(33,33,255));
mostCurrent._l_disconn.setTextColor(Colors.RGB(55,155,55));
}
_nazvanie_kanalov();
// Only one channel is sent per tick, the lowest-numbered unsaved one. It stays unsaved until
// status byte 9 reports it as programmed.
if (_novyi_ch_sohr_pr[0]==0) {
_nomer_kanala_dlya_perelachi = 1;
_komanda_na_peredachu_programm_v_kontroller();
}else if(_novyi_ch_sohr_pr[1]==0) {
_nomer_kanala_dlya_perelachi = 2;
_komanda_na_peredachu_programm_v_kontroller();
}else if(_novyi_ch_sohr_pr[2]==0) {
_nomer_kanala_dlya_perelachi = 3;
_komanda_na_peredachu_programm_v_kontroller();
}
}
// Cleared after each tick so that the next tick can tell whether _newmessage ran in between.
_priem_lyubyh_dannyh = false;
return "";
}
/**
 * Resends the manual command by running the whole resume routine, which also refreshes names and
 * colors. Pause and clock requests are cleared after their first send, so they are not repeated
 * here.
 */
public static String  _timer_povtor_peredacha_tick() throws Exception{
if (_ruchnoe_vkl>0) {
_activity_resume();
}
return "";
}
/**
 * The timer is stopped while its interval changes to the next frame's delay and is restarted
 * afterwards. The frame index wraps to 0 after the last frame.
 */
public static String  _timer1_tick() throws Exception{
_timer1.setEnabled(false);
_frame = _frame+1;
if (_frame>=mostCurrent._gif.getFrameCount()) {
_frame = 0;
}
_timer1.setInterval(mostCurrent._gif.Delay(_frame));
mostCurrent._imageview1.setBitmap(mostCurrent._gif.Frame(_frame));
_timer1.setEnabled(true);
return "";
}
/**
 * Steps _frame against _gif_potok and sets the interval to that frame's delay. It does not draw a
 * frame itself.
 */
public static String  _timer2_tick() throws Exception{
_frame = _frame+1;
if (_frame>=mostCurrent._gif_potok.getFrameCount()) {
_frame = 0;
}
_timer2.setInterval(mostCurrent._gif_potok.Delay(_frame));
return "";
}
public static String  _ust_nazv_kl_click() throws Exception{
if (starter._connected && _dannye_skachany) {
_mvb.vibrateOnce(processBA,100L);
Common.StartActivity(processBA,"nazvanie_klapanov");
}else {
Common.ToastMessageShow(BA.ObjectToCharSequence("Контроллер не подключен"),true);
}
return "";
}
/**
 * A long press on the clock label sends the phone time at once, without the mismatch check.
 */
public static String  _vrem_kontr_longclick() throws Exception{
_mvb.vibrateOnce(processBA,200L);
_komanda_ust_vremeni_kontrollera();
return "";
}
/**
 * Returns to the caller as soon as the first 1 ms Sleep is scheduled, so the caller is not held
 * up. The sub keeps polling until the target time has passed.
 */
public static void  _wait(int _millisekunden) throws Exception{
ResumableSub_Wait rsub = new ResumableSub_Wait(null,_millisekunden);
rsub.resume(processBA, null);
}
public static class ResumableSub_Wait extends BA.ResumableSub {
public ResumableSub_Wait(main parent,int _millisekunden) {
this.parent = parent;
this._millisekunden = _millisekunden;
}
main parent;
int _millisekunden;
long _ti = 0L;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
state = 1;
_ti = 0L;
// Target time in milliseconds, polled with 1 ms sleeps.
_ti = DateTime.getNow()+_millisekunden;
break;

case 1:
state = 4;
if (DateTime.getNow()<_ti) {
state = 3;
}
break;

case 3:
state = 1;
Common.Sleep(mostCurrent.activityBA,this,1);
state = 5;
return;

case 5:
state = 1;
break;

case 4:
state = -1;
break;

default:
break;
            }
        }
    }
}
/**
 * Encodes the template of 16-character name fields into _novyi_fail_nastroek, one table code per
 * character, and marks all channels as saved.
 */
public static String  _zapolnenie_massiva_nastroek() throws Exception{
// default names: 32 fields of 16 characters each
String _shablon = "Канал 1         Канал 2         Канал 3                                                                                                                                                                                                                                                                                                                                                                                                                                                                                 ";
// Character i of the template goes to byte i - 1.
for (int _i = 1; _i <= _len(_shablon)-1; _i++) {
_bukva_v_cifru_kod(_mid(_shablon,_i,1));
_novyi_fail_nastroek[_i-1] = (byte) (_kod_simvola);
}
Common.ToastMessageShow(BA.ObjectToCharSequence("Заполнение настроек АкваБат"),false);
for (int _i = 1; _i <= 3; _i++) {
_novyi_ch_sohr_pr[_i-1] = (byte) (1);
}
return "";
}
}
