/*
 * Lays out one screen by screen fractions: a wide label near the top, a centred panel from 30% to
 * 70% of height, and two views inside that vertical band at 32% to 50% and 53% to 67%. Text sizes
 * use the same screen-size correction as the other layout scripts.
 */
package aqua.batt2021_07.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_vvod_3_cifry_ruchnoi {
	public static void LS_general(BA ba, View view, LayoutValues lv, Map scrvar, Map<String, LayoutBuilder.ViewWrapperAndAnchor> nameMap,
			int width, int height, float density) throws Exception {
LayoutBuilder.setScaleRate(0.3D);
// At 320 by 480 with density 1, k is 0 and text keeps its base size.
double k = (width*1d+height*1d)/(320d*density+480d*density)-1;
// vvod adds twice the parsed correction to 36, and vihod scales 20 plus the correction by 1.2.
// With s = 8.75 these give 53.5 and 34.5.
String s = BA.NumberToString(k*10);

((nameMap.get("label1")).vw).setTop((int)(height*0.05d));
((nameMap.get("label1")).vw).setHeight((int)(height*0.24d));
((nameMap.get("label1")).vw).setLeft((int)(width*0.06d));
((nameMap.get("label1")).vw).setWidth((int)(width*0.88d));
((LayoutBuilder.DesignerTextSizeMethod)((nameMap.get("label1")).vw)).setTextSize((float)(20+Double.parseDouble(s)));

((nameMap.get("panel1")).vw).setTop((int)(height*0.3d));
((nameMap.get("panel1")).vw).setHeight((int)(height*0.4d));
((nameMap.get("panel1")).vw).setLeft((int)(width*0.15d));
((nameMap.get("panel1")).vw).setWidth((int)(width*0.7d));

((nameMap.get("vvod")).vw).setTop((int)(height*0.32d));
((nameMap.get("vvod")).vw).setHeight((int)(height*0.18d));
((nameMap.get("vvod")).vw).setLeft((int)(width*0.25d));
((nameMap.get("vvod")).vw).setWidth((int)(width*0.5d));
((LayoutBuilder.DesignerTextSizeMethod)((nameMap.get("vvod")).vw)).setTextSize((float)(36+Double.parseDouble(s)*2));

((nameMap.get("vihod")).vw).setTop((int)(height*0.53d));
((nameMap.get("vihod")).vw).setHeight((int)(height*0.14d));
((nameMap.get("vihod")).vw).setLeft((int)(width*0.3d));
((nameMap.get("vihod")).vw).setWidth((int)(width*0.4d));
((LayoutBuilder.DesignerTextSizeMethod)((nameMap.get("vihod")).vw)).setTextSize((float)((20+Double.parseDouble(s))*1.2));
	}
}
