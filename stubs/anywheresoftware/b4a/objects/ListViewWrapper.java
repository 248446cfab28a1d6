// Stand-in for the Basic4Android runtime's ListViewWrapper: a ListView of single lines, each
// with the value that its item events hand on.
package anywheresoftware.b4a.objects;

import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

public class ListViewWrapper extends ViewWrapper<ListView> {
    static class Item {
        final CharSequence text;
        final Object value;

        Item(CharSequence text, Object value) {
            this.text = text;
            this.value = value;
        }

        public String toString() {
            return text.toString();
        }
    }

    @SuppressWarnings("unchecked")
    private ArrayAdapter<Item> adapter() {
        if (getObject().getAdapter() == null)
            getObject().setAdapter(new ArrayAdapter<Item>(getObject().getContext(), android.R.layout.simple_list_item_1));
        return (ArrayAdapter<Item>) getObject().getAdapter();
    }

    public void AddSingleLine(CharSequence text) {
        AddSingleLine2(text, text.toString());
    }

    public void AddSingleLine2(CharSequence text, Object returnValue) {
        adapter().add(new Item(text, returnValue));
    }

    public void Clear() {
        adapter().clear();
    }

    static Object valueAt(AdapterView<?> parent, int position) {
        return ((Item) parent.getItemAtPosition(position)).value;
    }
}
