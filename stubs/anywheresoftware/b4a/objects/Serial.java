// Stand-in for the Basic4Android Serial (classic Bluetooth) library: this app never opens a
// classic link, so there is nothing to close.
package anywheresoftware.b4a.objects;

public class Serial {
    private String eventName;

    public void Initialize(String eventName) {
        this.eventName = eventName;
    }

    /**
     * Does nothing here, where the library closes the Bluetooth connection.
     */
    public void Disconnect() {
    }
}
