// Plain stand-in for the Basic4Android BLE library (BleManager2): no real Bluetooth. It keeps
// the link to one peripheral of its own "air" and raises the module's events on the main looper
// as a real link would. The peripheral side (Peripheral, addPeripheral, setPoweredOn, dropLink)
// is what a test or a run uses to play a controller.
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

public class BleManager2 {
    public static final int STATE_POWERED_OFF = 10;
    public static final int STATE_POWERED_ON = 12;
    public static final int STATE_UNSUPPORTED = -1;

    /** A device in range, advertising its service ids. */
    public static class Peripheral {
        public final String name;
        public final String id;
        public final java.util.List<String> services;
        /** Every write that reached it, in order. */
        public final ArrayList<byte[]> written = new ArrayList<byte[]>();
        /** Characteristics whose notifications are on. */
        public final HashSet<String> notifying = new HashSet<String>();
        public int connections;

        Peripheral(String name, String id, String... services) {
            this.name = name;
            this.id = id;
            this.services = Arrays.asList(services);
        }

        /** Sends data as a notification on characteristic of its first service. */
        public void notify(String characteristic, byte[] data) {
            BleManager2 m = manager;
            if (m != null && m.connected == this && notifying.contains(characteristic)) {
                Map changes = new Map();
                changes.Initialize();
                changes.Put(characteristic, data.clone());
                m.raise("dataavailable", services.get(0), changes);
            }
        }
    }

    static final ArrayList<Peripheral> air = new ArrayList<Peripheral>();
    static boolean poweredOn = true;
    static BleManager2 manager;

    public static Peripheral addPeripheral(String name, String id, String... serviceIds) {
        Peripheral p = new Peripheral(name, id, serviceIds);
        air.add(p);
        return p;
    }

    /** Switches the phone's Bluetooth adapter; off also loses the link. */
    public static void setPoweredOn(boolean on) {
        poweredOn = on;
        if (manager != null) {
            if (!on)
                dropLink();
            manager.raise("statechanged", manager.getState());
        }
    }

    /** The link is lost from the device's side. */
    public static void dropLink() {
        if (manager != null && manager.connected != null) {
            manager.connected = null;
            manager.writing = false;
            manager.raise("disconnected");
        }
    }

    public static void reset() {
        air.clear();
        poweredOn = true;
        manager = null;
    }

    private BA ba;
    private String event;
    private Peripheral connected;
    private boolean writing;

    private void raise(final String name, final Object... args) {
        BA.handler.post(new Runnable() {
            public void run() {
                ba.raiseEvent(BleManager2.this, event + "_" + name, args);
            }
        });
    }

    public void Initialize(BA ba, String eventName) {
        this.ba = ba;
        this.event = eventName.toLowerCase(BA.cul);
        manager = this;
        raise("statechanged", getState());
    }

    public int getState() {
        return poweredOn ? STATE_POWERED_ON : STATE_POWERED_OFF;
    }

    /** Reports each device in range that advertises one of serviceIds (all devices for null). */
    public void Scan(List serviceIds) {
        if (!poweredOn)
            return;
        for (Peripheral p : air) {
            if (serviceIds == null || !Collections.disjoint(serviceIds.getObject(), p.services)) {
                Map advertisingData = new Map();
                advertisingData.Initialize();
                // Advertising data is always an empty map and the RSSI is always -60 here; the
                // real library passes the advertisement's data and the measured signal strength.
                raise("devicefound", p.name, p.id, advertisingData, -60d);
            }
        }
    }

    /**
     * Does nothing here, since Scan reports each match once and ends by itself; a real scan keeps
     * reporting advertisements until StopScan.
     */
    public void StopScan() {
    }

    /** Connects when the device is in range; otherwise the attempt stays pending. */
    public void Connect(String deviceId) {
        Connect2(deviceId, true);
    }

    /**
     * autoConnect is ignored here, where the real library passes it on as Android's auto-connect
     * mode. An id that is not in the air raises no event.
     */
    public void Connect2(String deviceId, boolean autoConnect) {
        if (!poweredOn)
            return;
        for (Peripheral p : air)
            if (p.id.equals(deviceId)) {
                connected = p;
                p.connections++;
                List services = new List();
                services.Initialize();
                for (String s : p.services)
                    services.Add(s);
                raise("connected", services);
                return;
            }
    }

    public void Disconnect() {
        dropLink();
    }

    /**
     * serviceId is ignored here; only the characteristic name is tracked, where the real library
     * finds the characteristic under that service.
     */
    public void SetNotify(String serviceId, String characteristic, boolean notify) {
        if (connected == null)
            return;
        if (notify)
            connected.notifying.add(characteristic);
        else
            connected.notifying.remove(characteristic);
    }

    /** One write at a time, as a GATT link allows; a write without a link goes nowhere. */
    public void WriteData(String serviceId, String characteristic, byte[] data) {
        if (connected == null)
            return;
        if (writing)
            throw new IllegalStateException("A write is already in progress.");
        writing = true;
        connected.written.add(data.clone());
        BA.handler.post(new Runnable() {
            public void run() {
                if (!writing)
                    return;
                writing = false;
                ba.raiseEvent(BleManager2.this, event + "_writecomplete", serviceId, 0);
            }
        });
    }
}
