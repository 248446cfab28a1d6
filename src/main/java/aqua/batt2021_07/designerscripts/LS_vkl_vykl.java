/*
 * Places every named view of one screen by percentages of the given width and height, and gives
 * each view a text size from a fixed base plus a correction that grows with screen size. The
 * correction is worked out once at the top and reused for all views. The views form a title label,
 * a second label, eight buttons in two rows of four, a third label, and two half-width buttons
 * across the bottom fifth of the screen. Nothing is stored: each call sets all positions again
 * from its arguments.
 */
package aqua.batt2021_07.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

/**
 * Has no fields; its one static method is the whole layout.
 */
public class LS_vkl_vykl {
	/**
	 * Every name looked up must be a key in nameMap: a missing key gives null and the following
	 * .vw throws. Views given a text size must also be LayoutBuilder.DesignerTextSizeMethod, or
	 * the cast fails. In the button grid each button is 23% wide and starts at 2, 26.5, 50.5 or
	 * 75% of width. Rows start at 26% and 43% of height and are 15% tall, so there is a 2% gap
	 * between rows.
	 */
	public static void LS_general(BA ba, View view, LayoutValues lv, Map scrvar, Map<String, LayoutBuilder.ViewWrapperAndAnchor> nameMap,
			int width, int height, float density) throws Exception {
// Set before any view is sized.
LayoutBuilder.setScaleRate(0.3D);
// Compares width plus height with 800 times density, the sum of a 320 by 480 reference multiplied
// by density, and subtracts 1. At 640 by 960 with density 2 this is 1600/1600 - 1 = 0. At 1080 by
// 1920 with density 2 it is 3000/1600 - 1 = 0.875. Screens smaller than the reference give a
// negative k and so shrink the text.
double k = (width*1d+height*1d)/(320d*density+480d*density)-1;
// Ten times k is turned into text here and parsed back for each view, so the amount added is the
// number NumberToString writes. With k = 0.875 a base of 20 becomes 28.75 and a base of 18 becomes
// 26.75.
String s = BA.NumberToString(k*10);
((nameMap.get("l_chname")).vw).setTop((int)(height*0.01d*1d));
((nameMap.get("l_chname")).vw).setHeight((int)(height*0.01d*10d));
((nameMap.get("l_chname")).vw).setLeft((int)(width*0.01d*2d));
((nameMap.get("l_chname")).vw).setWidth((int)(width*0.01d*96d));
((LayoutBuilder.DesignerTextSizeMethod)((nameMap.get("l_chname")).vw)).setTextSize((float)(20+Double.parseDouble(s)));
((nameMap.get("l_fixtime")).vw).setTop((int)(height*0.01d*14d));
((nameMap.get("l_fixtime")).vw).setHeight((int)(height*0.01d*8d));
((nameMap.get("l_fixtime")).vw).setLeft((int)(width*0.01d*2d));
((nameMap.get("l_fixtime")).vw).setWidth((int)(width*0.01d*96d));
((LayoutBuilder.DesignerTextSizeMethod)((nameMap.get("l_fixtime")).vw)).setTextSize((float)(18+Double.parseDouble(s)));

((nameMap.get("b_1min")).vw).setTop((int)(height*0.01d*26d));
((nameMap.get("b_1min")).vw).setHeight((int)(height*0.01d*15d));
((nameMap.get("b_1min")).vw).setLeft((int)(width*0.01d*2d));
((nameMap.get("b_1min")).vw).setWidth((int)(width*0.01d*23d));
((LayoutBuilder.DesignerTextSizeMethod)((nameMap.get("b_1min")).vw)).setTextSize((float)(18+Double.parseDouble(s)));

((nameMap.get("b_3min")).vw).setTop((int)(height*0.01d*26d));
((nameMap.get("b_3min")).vw).setHeight((int)(height*0.01d*15d));
((nameMap.get("b_3min")).vw).setLeft((int)(width*0.01d*26.5d));
((nameMap.get("b_3min")).vw).setWidth((int)(width*0.01d*23d));
((LayoutBuilder.DesignerTextSizeMethod)((nameMap.get("b_3min")).vw)).setTextSize((float)(18+Double.parseDouble(s)));

((nameMap.get("b_5min")).vw).setTop((int)(height*0.01d*26d));
((nameMap.get("b_5min")).vw).setHeight((int)(height*0.01d*15d));
((nameMap.get("b_5min")).vw).setLeft((int)(width*0.01d*50.5d));
((nameMap.get("b_5min")).vw).setWidth((int)(width*0.01d*23d));
((LayoutBuilder.DesignerTextSizeMethod)((nameMap.get("b_5min")).vw)).setTextSize((float)(18+Double.parseDouble(s)));

((nameMap.get("b_10min")).vw).setTop((int)(height*0.01d*26d));
((nameMap.get("b_10min")).vw).setHeight((int)(height*0.01d*15d));
((nameMap.get("b_10min")).vw).setLeft((int)(width*0.01d*75d));
((nameMap.get("b_10min")).vw).setWidth((int)(width*0.01d*23d));
((LayoutBuilder.DesignerTextSizeMethod)((nameMap.get("b_10min")).vw)).setTextSize((float)(18+Double.parseDouble(s)));

((nameMap.get("b_15min")).vw).setTop((int)(height*0.01d*43d));
((nameMap.get("b_15min")).vw).setHeight((int)(height*0.01d*15d));
((nameMap.get("b_15min")).vw).setLeft((int)(width*0.01d*2d));
((nameMap.get("b_15min")).vw).setWidth((int)(width*0.01d*23d));
((LayoutBuilder.DesignerTextSizeMethod)((nameMap.get("b_15min")).vw)).setTextSize((float)(18+Double.parseDouble(s)));

((nameMap.get("b_20min")).vw).setTop((int)(height*0.01d*43d));
((nameMap.get("b_20min")).vw).setHeight((int)(height*0.01d*15d));
((nameMap.get("b_20min")).vw).setLeft((int)(width*0.01d*26.5d));
((nameMap.get("b_20min")).vw).setWidth((int)(width*0.01d*23d));
((LayoutBuilder.DesignerTextSizeMethod)((nameMap.get("b_20min")).vw)).setTextSize((float)(18+Double.parseDouble(s)));

((nameMap.get("b_30min")).vw).setTop((int)(height*0.01d*43d));
((nameMap.get("b_30min")).vw).setHeight((int)(height*0.01d*15d));
((nameMap.get("b_30min")).vw).setLeft((int)(width*0.01d*50.5d));
((nameMap.get("b_30min")).vw).setWidth((int)(width*0.01d*23d));
((LayoutBuilder.DesignerTextSizeMethod)((nameMap.get("b_30min")).vw)).setTextSize((float)(18+Double.parseDouble(s)));

((nameMap.get("b_40min")).vw).setTop((int)(height*0.01d*43d));
((nameMap.get("b_40min")).vw).setHeight((int)(height*0.01d*15d));
((nameMap.get("b_40min")).vw).setLeft((int)(width*0.01d*75d));
((nameMap.get("b_40min")).vw).setWidth((int)(width*0.01d*23d));
((LayoutBuilder.DesignerTextSizeMethod)((nameMap.get("b_40min")).vw)).setTextSize((float)(18+Double.parseDouble(s)));


((nameMap.get("l_nofixtime")).vw).setTop((int)(height*0.58d));
((nameMap.get("l_nofixtime")).vw).setHeight((int)(height*0.01d*15d));
((nameMap.get("l_nofixtime")).vw).setLeft((int)(width*0.01d*2d));
((nameMap.get("l_nofixtime")).vw).setWidth((int)(width*0.01d*96d));
((LayoutBuilder.DesignerTextSizeMethod)((nameMap.get("l_nofixtime")).vw)).setTextSize((float)(18+Double.parseDouble(s)));


((nameMap.get("vklyuchit")).vw).setTop((int)(height*0.75d));
((nameMap.get("vklyuchit")).vw).setHeight((int)(height*0.2d));
((nameMap.get("vklyuchit")).vw).setLeft((int)(width*0.01d*1d));
((nameMap.get("vklyuchit")).vw).setWidth((int)(width*0.01d*48d));
((LayoutBuilder.DesignerTextSizeMethod)((nameMap.get("vklyuchit")).vw)).setTextSize((float)(20+Double.parseDouble(s)));

((nameMap.get("vyklyuchit")).vw).setTop((int)(height*0.75d));
((nameMap.get("vyklyuchit")).vw).setHeight((int)(height*0.2d));
((nameMap.get("vyklyuchit")).vw).setLeft((int)(width*0.01d*51d));
((nameMap.get("vyklyuchit")).vw).setWidth((int)(width*0.01d*48d));
((LayoutBuilder.DesignerTextSizeMethod)((nameMap.get("vyklyuchit")).vw)).setTextSize((float)(20+Double.parseDouble(s)));
	}
}
