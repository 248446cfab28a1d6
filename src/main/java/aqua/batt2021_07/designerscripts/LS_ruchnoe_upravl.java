/*
 * Lays out a manual-control screen: three equal buttons side by side across the width, and a stop
 * button centred below the third one. Sizes and positions are read back from progr_1_kl and from
 * the preceding button, so the statements must run in this order.
 */
package aqua.batt2021_07.designerscripts;

import anywheresoftware.b4a.BA;

public class LS_ruchnoe_upravl {

public static void LS_general (anywheresoftware.b4a.BA ba, android.view.View rootPanel, anywheresoftware.b4a.keywords.LayoutValues lv, java.util.Map renamedParts, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) throws Exception{
// The offset below already includes the base size 16, so the three buttons use it directly and the
// stop button gets 1.6 times it, about 26.7 at width 480, height 800, scale 1.5.
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
// base text size scaled relative to a 320x480 reference screen
String _fdelta = BA.NumberToString(((width*1.0+height*1.0)/(320.0*scale+480.0*scale)-1)*10+16);
views.get("progr_1_kl").vw.setHeight((int)(height*0.14));
views.get("progr_2_kl").vw.setHeight(views.get("progr_1_kl").vw.getHeight());
views.get("progr_3_kl").vw.setHeight(views.get("progr_1_kl").vw.getHeight());
// Each button is 92/3 ≈ 30.67% of width, so three of them plus four 2% gaps fill 98% of the width.
views.get("progr_1_kl").vw.setWidth((int)(width*0.01*(92/3.0)));
views.get("progr_2_kl").vw.setWidth(views.get("progr_1_kl").vw.getWidth());
views.get("progr_3_kl").vw.setWidth(views.get("progr_1_kl").vw.getWidth());
views.get("progr_1_kl").vw.setTop((int)(height*0.25));
views.get("progr_2_kl").vw.setTop(views.get("progr_1_kl").vw.getTop());
views.get("progr_3_kl").vw.setTop(views.get("progr_1_kl").vw.getTop());
double gap = width*0.02;
views.get("progr_1_kl").vw.setLeft((int)(gap));
// Each left chains from the previous button plus the gap; at width 480 this gives 9, 165 and 321
// px, each truncated after adding the 9.6 px gap.
views.get("progr_2_kl").vw.setLeft((int)(views.get("progr_1_kl").vw.getLeft()+views.get("progr_1_kl").vw.getWidth()+gap));
views.get("progr_3_kl").vw.setLeft((int)(views.get("progr_2_kl").vw.getLeft()+views.get("progr_2_kl").vw.getWidth()+gap));
((anywheresoftware.b4a.keywords.LayoutBuilder.DesignerTextSizeMethod)views.get("progr_1_kl").vw).setTextSize((float)Double.parseDouble(_fdelta));
((anywheresoftware.b4a.keywords.LayoutBuilder.DesignerTextSizeMethod)views.get("progr_2_kl").vw).setTextSize((float)Double.parseDouble(_fdelta));
((anywheresoftware.b4a.keywords.LayoutBuilder.DesignerTextSizeMethod)views.get("progr_3_kl").vw).setTextSize((float)Double.parseDouble(_fdelta));
views.get("b_stopall").vw.setHeight(views.get("progr_1_kl").vw.getHeight());
views.get("b_stopall").vw.setWidth(views.get("progr_1_kl").vw.getWidth());
// The stop button sits 10% of height below the row; at 480x800 that is 200+112+80 = 392 px.
views.get("b_stopall").vw.setTop((int)(views.get("progr_1_kl").vw.getTop()+views.get("progr_1_kl").vw.getHeight()+height*0.1));
// centred under progr_3_kl
views.get("b_stopall").vw.setLeft(views.get("progr_3_kl").vw.getLeft()+views.get("progr_3_kl").vw.getWidth()/2-views.get("b_stopall").vw.getWidth()/2);
((anywheresoftware.b4a.keywords.LayoutBuilder.DesignerTextSizeMethod)views.get("b_stopall").vw).setTextSize((float)(Double.parseDouble(_fdelta)*1.6));
}
}
