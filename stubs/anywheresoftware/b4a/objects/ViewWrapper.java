// Stand-in for the Basic4Android runtime's ViewWrapper: a view placed at absolute pixel
// positions in a BALayout, with its events raised on the module's subs.
package anywheresoftware.b4a.objects;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CompoundButton;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

@SuppressWarnings("deprecation")
public class ViewWrapper<T extends View> extends AbsObjectWrapper<T> {
    public static int lastId;

    private android.widget.AbsoluteLayout.LayoutParams lp() {
        return (android.widget.AbsoluteLayout.LayoutParams) getObject().getLayoutParams();
    }

    private void apply(android.widget.AbsoluteLayout.LayoutParams lp) {
        getObject().setLayoutParams(lp);
    }

    public int getLeft() {
        return lp().x;
    }

    public void setLeft(int left) {
        android.widget.AbsoluteLayout.LayoutParams lp = lp();
        lp.x = left;
        apply(lp);
    }

    public int getTop() {
        return lp().y;
    }

    public void setTop(int top) {
        android.widget.AbsoluteLayout.LayoutParams lp = lp();
        lp.y = top;
        apply(lp);
    }

    public int getWidth() {
        return lp().width;
    }

    public void setWidth(int width) {
        android.widget.AbsoluteLayout.LayoutParams lp = lp();
        lp.width = width;
        apply(lp);
    }

    public int getHeight() {
        return lp().height;
    }

    public void setHeight(int height) {
        android.widget.AbsoluteLayout.LayoutParams lp = lp();
        lp.height = height;
        apply(lp);
    }

    public void setVisible(boolean visible) {
        getObject().setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void SetBackgroundImageNew(Bitmap bitmap) {
        getObject().setBackground(new BitmapDrawable(getObject().getResources(), bitmap));
    }

    /** A view made in code: the module adds it with ActivityWrapper.AddView. */
    protected void initialize(BA ba, String eventName, T view) {
        setObject(view);
        wireEvents(ba, eventName);
    }

    /** Raises eventName_click, _longclick, _itemclick, _itemlongclick and _checkedchange where the sub exists. */
    public void wireEvents(final BA ba, String eventName) {
        final String e = eventName.toLowerCase(BA.cul);
        final Object sender = this;
        View v = getObject();
        if (ba.subExists(e + "_click"))
            v.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    ba.raiseEvent(sender, e + "_click");
                }
            });
        if (ba.subExists(e + "_longclick"))
            v.setOnLongClickListener(new View.OnLongClickListener() {
                public boolean onLongClick(View view) {
                    ba.raiseEvent(sender, e + "_longclick");
                    return true;
                }
            });
        if (v instanceof AbsListView && ba.subExists(e + "_itemclick"))
            ((AbsListView) v).setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    ba.raiseEvent(sender, e + "_itemclick", position, ListViewWrapper.valueAt(parent, position));
                }
            });
        if (v instanceof AbsListView && ba.subExists(e + "_itemlongclick"))
            ((AbsListView) v).setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                    ba.raiseEvent(sender, e + "_itemlongclick", position, ListViewWrapper.valueAt(parent, position));
                    return true;
                }
            });
        if (v instanceof CompoundButton && ba.subExists(e + "_checkedchange"))
            ((CompoundButton) v).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                public void onCheckedChanged(CompoundButton button, boolean checked) {
                    ba.raiseEvent(sender, e + "_checkedchange", checked);
                }
            });
    }
}
