// Stand-in for the Basic4Android runtime's EditTextWrapper: an EditText.
package anywheresoftware.b4a.objects;

import android.widget.EditText;

import anywheresoftware.b4a.BA;

public class EditTextWrapper extends TextViewWrapper<EditText> {
    public void Initialize(BA ba, String eventName) {
        initialize(ba, eventName, new EditText(ba.context));
    }
}
