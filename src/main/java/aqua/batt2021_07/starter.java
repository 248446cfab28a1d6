/*
 * Runs as an Android service that owns the process-wide BA runtime and holds a Bluetooth LE link
 * to one device. On first creation it builds processBA, runs main's process globals and raises
 * "service_create". That handler initializes BleManager2 with the event prefix "manager", so the
 * manager's callbacks arrive in the _manager_* methods. Scan results go to connbatt's
 * DeviceAvailable, and incoming bytes go to main's NewMessage. Outgoing data passes through
 * _messagestosend: the head of the list is the message being written, and each write completion
 * sends the next one.
 */
package aqua.batt2021_07;

import android.app.Service;
import android.content.Context;
import android.content.Intent;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.BleManager2;
import anywheresoftware.b4a.objects.ServiceHelper;

public class starter extends Service{
    /**
     * Hands every broadcast to the starter service, passing the received intent inside the extra
     * "b4a_internal_intent".
     */
    public static class starter_BR extends android.content.BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            BA.LogInfo("** Receiver (starter) OnReceive **");
            android.content.Intent in = new android.content.Intent(context, starter.class);
            if (intent != null)
                in.putExtra("b4a_internal_intent", intent);
            anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startServiceFromReceiver
					(context, in, true, BA.class);
        }

    }
    /**
     * Set in onCreate; the static methods reach main and connbatt through it, so they need the
     * service to have been created first.
     */
    static starter mostCurrent;
	public static BA processBA;
    private ServiceHelper _service;
    @Override
	public void onCreate() {
        super.onCreate();
        mostCurrent = this;
        // processBA is created only once per process, so main's initializeProcessGlobals and
        // loadHtSubs run once even if the service is created again.
        if (processBA == null) {
		    processBA = new BA(this, null, null, "aqua.batt2021_07", "aqua.batt2021_07.starter");
            if (BA.isShellModeRuntimeCheck(processBA)) {
                processBA.raiseEvent2(null, true, "SHELL", false);
            }
            try {
                // Any reflection failure is rethrown unchecked and aborts service creation.
                Class.forName(BA.applicationContext.getPackageName() + ".main").
					getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }

            // Fills htSubs, which handleStart uses to look up "service_start".
            processBA.loadHtSubs(this.getClass());
            ServiceHelper.init();
        }
        _service = new ServiceHelper(this);
        processBA.service = this;
        if (BA.isShellModeRuntimeCheck(processBA)) {
            processBA.raiseEvent2(null, true, "CREATE", true, "aqua.batt2021_07.starter", processBA, _service, Common.Density);
        }
		processBA.setActivityPaused(false);
        BA.LogInfo("*** Service (starter) Create ***");
        processBA.raiseEvent(null, "service_create");
        processBA.runHook("oncreate", this, null);
        ServiceHelper.StarterHelper.runWaitForLayouts();
    }
		
    @Override
	public void onStart(android.content.Intent intent, int startId) {
        // The legacy entry point forwards with zero flags and startId.
        onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
        // If StarterHelper.onStartCommand returns false, the start is queued with
        // addWaitForLayout; the queued runnable raises "service_create" again before handleStart.
        if (!ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            @Override
            public void run() {
                handleStart(intent);
            }})) {
                ServiceHelper.StarterHelper.addWaitForLayout(new Runnable() {
                    @Override
                    public void run() {
                        processBA.setActivityPaused(false);
                        BA.LogInfo("** Service (starter) Create **");
                        processBA.raiseEvent(null, "service_create");
                        handleStart(intent);
                        ServiceHelper.StarterHelper.removeWaitForLayout();
                    }
                });
        }
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
       // With START_NOT_STICKY, Android does not recreate the service by itself after killing it.
       return Service.START_NOT_STICKY;
    }
    @Override
    public void onTaskRemoved(android.content.Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        processBA.raiseEvent(null, "service_taskremoved");
    }
    private void handleStart(android.content.Intent intent) {
        BA.LogInfo("** Service (starter) Start **");
        java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
        if (startEvent != null) {
            // Only a start sub that declares parameters gets the intent, wrapped as an
            // IntentWrapper.
            if (startEvent.getParameterTypes().length > 0) {
                anywheresoftware.b4a.objects.IntentWrapper iw = ServiceHelper.StarterHelper.handleStartIntent
						(intent, _service, processBA);
                processBA.raiseEvent(null, "service_start", iw);
            } else {
                processBA.raiseEvent(null, "service_start");
            }
        }
    }
	
    @Override
	public void onDestroy() {
        super.onDestroy();
        BA.LogInfo("** Service (starter) Destroy (ignored)**");
    }

    /**
     * The class object serves as the target for CallSubNew calls to this module.
     */
    public static Class<?> getObject() {
		return starter.class;
	}
@Override
	public android.os.IBinder onBind(android.content.Intent intent) {
		return null;
	}public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Set true in Manager_Connected and false in Manager_Disconnected; Manager_WriteComplete sends
 * nothing while it is false.
 */
public static boolean _connected = false;
public static anywheresoftware.b4a.objects.BleManager2 _manager = null;
public static String _serviceid = "";
public static String _readchar = "";
public static String _writechar = "";
public static String _namechar = "";
public static String _currentstatetext = "";
/**
 * Holds the raw state value even when it matches none of the three known constants.
 */
public static int _currentstate = 0;
/**
 * Index 0 is the message currently being written; the entries after it wait their turn.
 */
public static anywheresoftware.b4a.objects.collections.List _messagestosend = null;
public static anywheresoftware.b4a.objects.RuntimePermissions _rp = null;
public main _main = null;
public connbatt _connbatt = null;
public nazvanie_klapanov _nazvanie_klapanov = null;
public pausa_all_ch _pausa_all_ch = null;
public progr_klapanov _progr_klapanov = null;
public ruchnoe_upravlenie _ruchnoe_upravlenie = null;
public set_ch_name _set_ch_name = null;
public set_progparam _set_progparam = null;
public ust_dni_nedeli_new _ust_dni_nedeli_new = null;
public vkl_vykl _vkl_vykl = null;
public vvod_3_cifry_ruchnoi _vvod_3_cifry_ruchnoi = null;
/**
 * Scanning stops before the connect attempt.
 */
public static String  _connectdevice(String _devicename,String _deviceid) throws Exception{
_manager.StopScan();
// remembered for reconnecting after a lost connection
mostCurrent._main._poslednii_connect = _deviceid;
_manager.Connect2(_deviceid,anywheresoftware.b4a.keywords.Common.False);
return "";
}
public static String  _disconnect() throws Exception{
_manager.Disconnect();
return "";
}
/**
 * Sets main's reconnect flag, starts main's BLE handling and closes main's _serial link. It then
 * turns on notifications for the read characteristic.
 */
public static String  _manager_connected(anywheresoftware.b4a.objects.collections.List _services1) throws Exception{
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Manager_Connected: "),anywheresoftware.b4a.keywords.Common.True);
mostCurrent._main._knopka_reconnect = anywheresoftware.b4a.keywords.Common.True;
anywheresoftware.b4a.keywords.Common.CallSubNew(processBA,(Object)(mostCurrent._main.getObject()),"Start_BLE");
mostCurrent._main._serial.Disconnect();
anywheresoftware.b4a.keywords.Common.LogImpl("09371663","Connected",0);
_manager.SetNotify(_serviceid,_readchar,anywheresoftware.b4a.keywords.Common.True);
_connected = anywheresoftware.b4a.keywords.Common.True;
// Clearing matters because SendMessage writes only when the list size becomes 1; leftover entries
// would keep every new message waiting.
_messagestosend.Clear();
return "";
}
public static String  _manager_dataavailable(String _serviceid1,anywheresoftware.b4a.objects.collections.Map _changes1) throws Exception{
// The byte array is taken from the changes map under the read characteristic's UUID and passed on
// unchanged.
byte[] _data = (byte[])(_changes1.Get((Object)(_readchar)));
anywheresoftware.b4a.keywords.Common.CallSubNew2(processBA,(Object)(mostCurrent._main.getObject()),"NewMessage",(Object)(_data));
return "";
}
public static String  _manager_devicefound(String _name,String _deviceid1,anywheresoftware.b4a.objects.collections.Map _advertisingdata,double _rssi) throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("09240580","Found: "+_name+", "+_deviceid1+", RSSI = "+BA.NumberToString(_rssi)+", "+BA.ObjectToString(_advertisingdata),0);
// Every scan result is forwarded with its name and id; RSSI and advertising data are only logged.
anywheresoftware.b4a.keywords.Common.CallSubNew3(processBA,(Object)(mostCurrent._connbatt.getObject()),"DeviceAvailable",(Object)(_name),(Object)(_deviceid1));
return "";
}
/**
 * Clears connection flags and main's _priem_lyubyh_dannyh. The reconnect uses Connect with the id
 * saved by ConnectDevice.
 */
public static String  _manager_disconnected() throws Exception{
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Связь с контроллером потеряна"),anywheresoftware.b4a.keywords.Common.True);
mostCurrent._main._priem_lyubyh_dannyh = anywheresoftware.b4a.keywords.Common.False;
_connected = anywheresoftware.b4a.keywords.Common.False;
// reconnect to the last device unless the user is exiting
if (mostCurrent._main._knopka_vyhod==anywheresoftware.b4a.keywords.Common.False) { 
if (mostCurrent._main._knopka_reconnect==anywheresoftware.b4a.keywords.Common.True) { 
_manager.Connect(mostCurrent._main._poslednii_connect);
 };
 };
return "";
}
public static String  _manager_statechanged(int _state) throws Exception{
// switchObjectToInt gives the index of the matching constant; any other state leaves
// _currentstatetext unchanged.
switch (BA.switchObjectToInt(_state,BleManager2.STATE_POWERED_OFF,BleManager2.STATE_POWERED_ON,BleManager2.STATE_UNSUPPORTED)) {
case 0:
_currentstatetext = "POWERED OFF";
 break;
case 1:
_currentstatetext = "POWERED ON";
 break;
case 2:
_currentstatetext = "UNSUPPORTED";
 break;
}
;
_currentstate = _state;
return "";
}
public static String  _manager_writecomplete(String _serviceid1,int _status) throws Exception{
// After a disconnect or with an empty list, nothing is removed.
if (_connected==anywheresoftware.b4a.keywords.Common.False || _messagestosend.getSize()==0) { 
return "";};
// the finished message is removed and the next queued one is sent
_messagestosend.RemoveAt((int) (0));
// Example: with [A, B], A is already written; this completion removes A, leaving [B], and writes
// B; B's completion empties the list and the chain stops.
if (_messagestosend.getSize()>0) { 
try {
_manager.WriteData(_serviceid,_writechar,(byte[])(_messagestosend.Get((int) (0))));
 } 
       catch (Exception e) {
			// A failed write is stored as the last exception and logged instead of being thrown.
			processBA.setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("09502730",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(processBA)),0);
 };
 };
return "";
}
/**
 * Resets every shared BLE field; _currentstatetext starts as "UNKNOWN" until a state change
 * arrives.
 */
public static String  _process_globals() throws Exception{
_manager = new anywheresoftware.b4a.objects.BleManager2();
_serviceid = "";
_readchar = "";
_writechar = "";
_namechar = "";
_connected = false;
_currentstatetext = "UNKNOWN";
_currentstate = 0;
_rp = new anywheresoftware.b4a.objects.RuntimePermissions();
_messagestosend = new anywheresoftware.b4a.objects.collections.List();
return "";
}
/**
 * Example: on an empty list, adding makes the size 1, so the message is written at once; if a
 * write is in flight, the size becomes 2 and the message waits.
 */
public static String  _sendmessage(byte[] _message) throws Exception{
// only the first queued message is written here; the rest follow in Manager_WriteComplete
_messagestosend.Add((Object)(_message));
if (_messagestosend.getSize()==1) { 
_manager.WriteData(_serviceid,_writechar,_message);};
return "";
}
public static String  _service_create() throws Exception{
// The prefix "manager" ties the manager's events to the _manager_* subs in this module.
_manager.Initialize(processBA,"manager");
// 16-bit ids expanded with the Bluetooth base UUID
_serviceid = "0000"+"FFE0".toLowerCase()+"-0000-1000-8000-00805f9b34fb";
// Reads and writes use the same characteristic UUID.
_readchar = "0000"+"FFE1".toLowerCase()+"-0000-1000-8000-00805f9b34fb";
_writechar = "0000"+"FFE1".toLowerCase()+"-0000-1000-8000-00805f9b34fb";
_namechar = "0000"+"2A00".toLowerCase()+"-0000-1000-8000-00805f9b34fb";
_messagestosend.Initialize();
return "";
}
public static String  _startscan() throws Exception{
// A scan starts only if the adapter is powered on and coarse location permission is granted;
// otherwise a toast explains why.
if (_manager.getState()!=BleManager2.STATE_POWERED_ON) { 
anywheresoftware.b4a.keywords.Common.LogImpl("09568261","Not powered on.",0);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Not powered on."),anywheresoftware.b4a.keywords.Common.False);
 }else {
if (_rp.Check("android.permission.ACCESS_COARSE_LOCATION")==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.LogImpl("09568264","No location permission.",0);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("No location permission."),anywheresoftware.b4a.keywords.Common.False);
 }else {
// Scanning is filtered to devices that advertise _serviceid.
_manager.Scan(anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_serviceid)}));
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Scanning     "),anywheresoftware.b4a.keywords.Common.False);
 };
 };
return "";
}
public static String  _stopscan() throws Exception{
_manager.StopScan();
return "";
}

/**
 * The start event has no work to do; HandleStart still builds the IntentWrapper because this sub
 * takes a parameter.
 */
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
return "";
}
}
