// Stand-in for the Basic4Android runtime's LayoutBuilder: loads res/layout/<name>.xml into a
// panel, hands each view named by its id to the module's field _<name> and to its events, then
// runs the layout's designer script (designerscripts.LS_<name>) with every view by name.
package anywheresoftware.b4a.keywords;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;

import java.lang.reflect.Field;
import java.util.HashMap;

public class LayoutBuilder {
    public static double scaleRate;

    public interface DesignerTextSizeMethod {
        float getTextSize();

        void setTextSize(float size);
    }

    public static class ViewWrapperAndAnchor {
        public final ViewWrapper<?> vw;

        public ViewWrapperAndAnchor(ViewWrapper<?> vw) {
            this.vw = vw;
        }
    }

    public static void setScaleRate(double rate) {
        scaleRate = rate;
    }

    public static void loadLayout(String name, BA ba, ViewGroup parent) throws Exception {
        int first = parent.getChildCount();
        // Reads an Android XML layout resource named after the layout, where B4A loads its .bal
        // layout file from the assets.
        int id = ba.context.getResources().getIdentifier(name.toLowerCase(BA.cul), "layout", ba.packageName);
        LayoutInflater.from(ba.context).inflate(id, parent, true);
        HashMap<String, ViewWrapperAndAnchor> views = new HashMap<String, ViewWrapperAndAnchor>();
        for (int i = first; i < parent.getChildCount(); i++)
            bind(parent.getChildAt(i), ba, views);
        float density = ba.context.getResources().getDisplayMetrics().density;
        // A blank LayoutValues goes to the script, so no variant is matched, while B4A passes the
        // variant that best fits the screen.
        Class.forName(ba.packageName + ".designerscripts.LS_" + name.toLowerCase(BA.cul))
                .getMethod("LS_general", BA.class, View.class, LayoutValues.class, java.util.Map.class,
                        java.util.Map.class, int.class, int.class, float.class)
                .invoke(null, ba, parent, new LayoutValues(), new HashMap<Object, Object>(), views,
                        parent.getWidth(), parent.getHeight(), density);
    }

    @SuppressWarnings("unchecked")
    private static void bind(View v, BA ba, HashMap<String, ViewWrapperAndAnchor> views) throws Exception {
        if (v.getId() != View.NO_ID) {
            String name = v.getResources().getResourceEntryName(v.getId());
            Object module = ba.activity;
            ViewWrapper<View> w = null;
            Field f = null;
            try {
                f = module.getClass().getField("_" + name);
                w = (ViewWrapper<View>) f.get(module);
                if (w == null)
                    w = (ViewWrapper<View>) f.getType().newInstance();
            } catch (NoSuchFieldException e) {
                w = (ViewWrapper<View>) (AbsObjectWrapper<?>) (v instanceof TextView ? new LabelWrapper()
                        : new ViewWrapper<View>());
            }
            w.setObject(v);
            if (f != null)
                f.set(module, w);
            w.wireEvents(ba, name);
            views.put(name, new ViewWrapperAndAnchor(w));
        }
        if (v instanceof ViewGroup && !(v instanceof android.widget.AdapterView))
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                bind(((ViewGroup) v).getChildAt(i), ba, views);
    }
}
