/*
 * Lays out one screen in code. Each view is looked up by name in props and given a size and a
 * position; views that take text also get a text size, all derived from the layout width, height
 * and scale. Three base text sizes are computed once, from how width plus height compares with a
 * 320x480 base multiplied by scale, and each text view uses one of them, sometimes multiplied by a
 * factor. Most views are placed relative to views set earlier by reading back their getTop,
 * getLeft, getWidth and getHeight, so the statements depend on running in this order. Several
 * views get tops at or beyond the layout height.
 */
package aqua.batt2021_07.designerscripts;

import anywheresoftware.b4a.BA;

/**
 * Holds only the static layout method and keeps no state between calls.
 */
public class LS_mainbatt{

/**
 * Every name looked up in props must be present, because Map.get returns null for an absent key
 * and the .vw dereference then throws NullPointerException. Positions are in pixels, and each int
 * cast truncates toward zero, so a derived edge can fall up to one pixel short of the exact
 * product.
 */
public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View rootPane, anywheresoftware.b4a.keywords.LayoutValues newSize, java.util.Map userData, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> props, int width, int height, float scale) throws Exception{
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
// one percent of the layout height and width
double hd1 = height*0.01;
double wd1 = width*0.01;
// Base vertical offset in percent of height, shared by the chas, l_2p, minut and razmer_shrifta
// rows further down.
double y0;
// The three base text sizes are held as strings, and every use parses them back with
// Double.parseDouble before applying any multiplier.
String textsize_1;
String textsize_2;
String textsize_3;
// Evaluates to 61: 34 + 15 - 1.5 = 47.5, then 47.5 + 15 - 1.5 = 61.
y0 = 34+15-1.5+15-1.5;
((anywheresoftware.b4a.keywords.LayoutBuilder.DesignerTextSizeMethod)(props.get("ust_nazv_kl").vw)).setTextSize((float) (1.8*hd1));
((anywheresoftware.b4a.keywords.LayoutBuilder.DesignerTextSizeMethod)(props.get("ust_nazv_kl").vw)).setTextSize((float) (1.8*wd1));
((anywheresoftware.b4a.keywords.LayoutBuilder.DesignerTextSizeMethod)(props.get("vrem_kontr").vw)).setTextSize((float) (1.5*hd1));
// text sizes grow with the screen size relative to a 320x480 base
textsize_1 = BA.NumberToString(14+Double.parseDouble(BA.NumberToString(((width*1d+height*1d)/(320d*scale+480d*scale)-1)*10)));
// Worked example with scale 2, width 720 and height 1280: 2000/1600 = 1.25, minus 1 is 0.25, times
// 10 gives an offset of 2.5, so textsize_1 = 16.5, textsize_2 = 20.5 and textsize_3 = 22.5. A
// screen exactly at the scaled base gives offset 0, and a smaller one gives a negative offset.
textsize_2 = BA.NumberToString(18+Double.parseDouble(BA.NumberToString(((width*1d+height*1d)/(320d*scale+480d*scale)-1)*10)));
// The three sizes share the same offset and differ only by their constants, so textsize_3 is 6
// above textsize_1 and 2 above textsize_2.
textsize_3 = BA.NumberToString(20+Double.parseDouble(BA.NumberToString(((width*1d+height*1d)/(320d*scale+480d*scale)-1)*10)));
// A top of 1.32 times height puts the view below the bottom edge of the layout; its width and
// height are left as they were.
props.get("listview1").vw.setTop((int) (height*1.32));
// l_vremya is a square whose side comes from the width. It must be sized here, before vrem_kontr
// reads its edges. At width 720 and height 1280 the side is 100, the top is 12 and the left is 3.
props.get("l_vremya").vw.setWidth((int) (width*0.14));
props.get("l_vremya").vw.setHeight(props.get("l_vremya").vw.getWidth());
props.get("l_vremya").vw.setTop((int) (height*0.01));
props.get("l_vremya").vw.setLeft((int) (width*0.005));
((anywheresoftware.b4a.keywords.LayoutBuilder.DesignerTextSizeMethod)(props.get("l_vremya").vw)).setTextSize((float) (Double.parseDouble(textsize_3)*1.8));
props.get("vrem_kontr").vw.setWidth((int) (width*0.3));
props.get("vrem_kontr").vw.setHeight((int) (height*0.06));
props.get("vrem_kontr").vw.setTop((int) (props.get("l_vremya").vw.getTop()+(props.get("l_vremya").vw.getHeight()/2)-height*0.01-(props.get("vrem_kontr").vw.getHeight()/2)));
props.get("vrem_kontr").vw.setLeft(props.get("l_vremya").vw.getLeft()+props.get("l_vremya").vw.getWidth());
((anywheresoftware.b4a.keywords.LayoutBuilder.DesignerTextSizeMethod)(props.get("vrem_kontr").vw)).setTextSize((float) (Double.parseDouble(textsize_3)));
props.get("den_ned").vw.setWidth((int) (width*0.39));
// Places den_ned just under vrem_kontr, overlapping it by 0.5% of height, and centres it
// horizontally on it. In the example the width is 280, the top is 11 + 76 - 6.4 = 80.6, cast to
// 80, and the left is 103 + 108 - 140 = 71.
props.get("den_ned").vw.setTop((int) (props.get("vrem_kontr").vw.getTop()+props.get("vrem_kontr").vw.getHeight()-height*0.005));
props.get("den_ned").vw.setLeft((int) (props.get("vrem_kontr").vw.getLeft()+(props.get("vrem_kontr").vw.getWidth()/2)-(props.get("den_ned").vw.getWidth()/2)));
((anywheresoftware.b4a.keywords.LayoutBuilder.DesignerTextSizeMethod)(props.get("den_ned").vw)).setTextSize((float) (Double.parseDouble(textsize_1)));
// The square side is taken from the height, not the width, so this button keeps its proportion to
// screen height on wide layouts; at height 1280 it is 89.
props.get("podkl_kontr").vw.setWidth((int) (height*0.07));
props.get("podkl_kontr").vw.setHeight(props.get("podkl_kontr").vw.getWidth());
props.get("podkl_kontr").vw.setTop((int) (props.get("den_ned").vw.getTop()+props.get("den_ned").vw.getHeight()+height*0.01));
props.get("podkl_kontr").vw.setLeft((int) (width*0.03));
((anywheresoftware.b4a.keywords.LayoutBuilder.DesignerTextSizeMethod)(props.get("podkl_kontr").vw)).setTextSize((float) (Double.parseDouble(textsize_3)*1.3));
props.get("l_disconn").vw.setWidth(props.get("podkl_kontr").vw.getWidth());
props.get("l_disconn").vw.setHeight(props.get("podkl_kontr").vw.getHeight());
props.get("l_disconn").vw.setTop(props.get("podkl_kontr").vw.getTop());
props.get("l_disconn").vw.setLeft((int) (props.get("podkl_kontr").vw.getLeft()+props.get("podkl_kontr").vw.getWidth()+width*0.01));
((anywheresoftware.b4a.keywords.LayoutBuilder.DesignerTextSizeMethod)(props.get("l_disconn").vw)).setTextSize(((anywheresoftware.b4a.keywords.LayoutBuilder.DesignerTextSizeMethod)(props.get("podkl_kontr").vw)).getTextSize());
props.get("kontrol_priem").vw.setWidth((int) (width*0.52));
props.get("kontrol_priem").vw.setHeight((int) (height*0.08));
// kontrol_priem starts exactly at podkl_kontr's bottom edge, with no gap.
props.get("kontrol_priem").vw.setTop(props.get("podkl_kontr").vw.getTop()+props.get("podkl_kontr").vw.getHeight());
props.get("kontrol_priem").vw.setLeft((int) (width*0.02));
((anywheresoftware.b4a.keywords.LayoutBuilder.DesignerTextSizeMethod)(props.get("kontrol_priem").vw)).setTextSize((float) (Double.parseDouble(textsize_1)));
props.get("l_sleduyusch").vw.setWidth((int) (width*0.49));
props.get("l_sleduyusch").vw.setHeight(props.get("kontrol_priem").vw.getHeight());
// Right-aligns the view so its right edge sits at 99% of width. At width 720 the view is 352 wide
// and its left is 712.8 - 352 = 360.8, cast to 360.
props.get("l_sleduyusch").vw.setLeft((int) (width*0.99-props.get("l_sleduyusch").vw.getWidth()));
props.get("l_sleduyusch").vw.setTop((int) (height*0.0));
((anywheresoftware.b4a.keywords.LayoutBuilder.DesignerTextSizeMethod)(props.get("l_sleduyusch").vw)).setTextSize((float) (Double.parseDouble(textsize_1)));
props.get("blizh_vr_srabat").vw.setWidth((int) (width*0.35));
// blizh_vr_srabat takes its height from vrem_kontr. It is centred horizontally under l_sleduyusch
// and stacked directly below it.
props.get("blizh_vr_srabat").vw.setHeight(props.get("vrem_kontr").vw.getHeight());
props.get("blizh_vr_srabat").vw.setLeft((int) (props.get("l_sleduyusch").vw.getLeft()+(props.get("l_sleduyusch").vw.getWidth()/2)-(props.get("blizh_vr_srabat").vw.getWidth()/2)));
props.get("blizh_vr_srabat").vw.setTop(props.get("l_sleduyusch").vw.getTop()+props.get("l_sleduyusch").vw.getHeight());
((anywheresoftware.b4a.keywords.LayoutBuilder.DesignerTextSizeMethod)(props.get("blizh_vr_srabat").vw)).setTextSize((float) (Double.parseDouble(textsize_2)));
props.get("nazv_bl_vr_kl").vw.setWidth(props.get("l_sleduyusch").vw.getWidth());
props.get("nazv_bl_vr_kl").vw.setHeight(props.get("l_sleduyusch").vw.getHeight());
// The width equals l_sleduyusch's width, so the centring terms cancel and the left matches
// l_sleduyusch's left; the view stacks directly below blizh_vr_srabat.
props.get("nazv_bl_vr_kl").vw.setLeft((int) (props.get("l_sleduyusch").vw.getLeft()+(props.get("l_sleduyusch").vw.getWidth()/2)-(props.get("nazv_bl_vr_kl").vw.getWidth()/2)));
props.get("nazv_bl_vr_kl").vw.setTop(props.get("blizh_vr_srabat").vw.getTop()+props.get("blizh_vr_srabat").vw.getHeight());
((anywheresoftware.b4a.keywords.LayoutBuilder.DesignerTextSizeMethod)(props.get("nazv_bl_vr_kl").vw)).setTextSize((float) (Double.parseDouble(textsize_2)));
// Starts a row of three buttons at 30% of height. ust_nazv_kl takes its width from
// blizh_vr_srabat, so that view must be sized before this row.
props.get("ust_nazv_kl").vw.setHeight((int) (height*0.09));
props.get("ust_nazv_kl").vw.setWidth(props.get("blizh_vr_srabat").vw.getWidth());
props.get("ust_nazv_kl").vw.setTop((int) (height*0.3));
props.get("ust_nazv_kl").vw.setLeft((int) (width*0.02));
((anywheresoftware.b4a.keywords.LayoutBuilder.DesignerTextSizeMethod)(props.get("ust_nazv_kl").vw)).setTextSize((float) (Double.parseDouble(textsize_2)));
props.get("ruchn_upr_klap").vw.setHeight(props.get("ust_nazv_kl").vw.getHeight());
props.get("ruchn_upr_klap").vw.setWidth(props.get("ust_nazv_kl").vw.getWidth());
props.get("ruchn_upr_klap").vw.setTop(props.get("ust_nazv_kl").vw.getTop());
// ruchn_upr_klap repeats ust_nazv_kl's size and top, one 2% width gap to its right.
props.get("ruchn_upr_klap").vw.setLeft((int) (props.get("ust_nazv_kl").vw.getLeft()+props.get("ust_nazv_kl").vw.getWidth()+width*0.02));
((anywheresoftware.b4a.keywords.LayoutBuilder.DesignerTextSizeMethod)(props.get("ruchn_upr_klap").vw)).setTextSize((float) (Double.parseDouble(textsize_2)*1.7));
props.get("b_pauseprog").vw.setHeight(props.get("ust_nazv_kl").vw.getHeight());
// Makes the row end at 98% of width. Starting at 0.02w with widths W, W and 0.92w - 2W and two
// 0.02w gaps, the right edge is 0.02w + 2W + 0.04w + 0.92w - 2W = 0.98w.
props.get("b_pauseprog").vw.setWidth((int) (width*0.92-props.get("ust_nazv_kl").vw.getWidth()*2.0));
props.get("b_pauseprog").vw.setTop(props.get("ust_nazv_kl").vw.getTop());
props.get("b_pauseprog").vw.setLeft((int) (props.get("ruchn_upr_klap").vw.getLeft()+props.get("ruchn_upr_klap").vw.getWidth()+width*0.02));
((anywheresoftware.b4a.keywords.LayoutBuilder.DesignerTextSizeMethod)(props.get("b_pauseprog").vw)).setTextSize((float) (Double.parseDouble(textsize_2)*1.5));
props.get("progr_1_kl").vw.setHeight((int) (height*0.14));
// Three equal columns of 0.92w/3 with two 0.02w gaps, starting at ust_nazv_kl's left, also end
// near 98% of width. At width 720 each column is 220 wide, and the lefts are 14, 248 and 482.
props.get("progr_1_kl").vw.setWidth((int) (width*0.92/3.0));
props.get("progr_1_kl").vw.setTop((int) (props.get("ust_nazv_kl").vw.getTop()+props.get("ust_nazv_kl").vw.getHeight()+height*0.02));
props.get("progr_1_kl").vw.setLeft(props.get("ust_nazv_kl").vw.getLeft());
((anywheresoftware.b4a.keywords.LayoutBuilder.DesignerTextSizeMethod)(props.get("progr_1_kl").vw)).setTextSize((float) (Double.parseDouble(textsize_1)));
props.get("progr_2_kl").vw.setHeight(props.get("progr_1_kl").vw.getHeight());
props.get("progr_3_kl").vw.setHeight(props.get("progr_1_kl").vw.getHeight());
props.get("progr_2_kl").vw.setWidth(props.get("progr_1_kl").vw.getWidth());
props.get("progr_3_kl").vw.setWidth(props.get("progr_1_kl").vw.getWidth());
props.get("progr_2_kl").vw.setTop(props.get("progr_1_kl").vw.getTop());
props.get("progr_3_kl").vw.setTop(props.get("progr_1_kl").vw.getTop());
props.get("progr_2_kl").vw.setLeft((int) (props.get("progr_1_kl").vw.getLeft()+props.get("progr_1_kl").vw.getWidth()+width*0.02));
props.get("progr_3_kl").vw.setLeft((int) (props.get("progr_2_kl").vw.getLeft()+props.get("progr_2_kl").vw.getWidth()+width*0.02));
((anywheresoftware.b4a.keywords.LayoutBuilder.DesignerTextSizeMethod)(props.get("progr_2_kl").vw)).setTextSize((float) (Double.parseDouble(textsize_1)));
((anywheresoftware.b4a.keywords.LayoutBuilder.DesignerTextSizeMethod)(props.get("progr_3_kl").vw)).setTextSize((float) (Double.parseDouble(textsize_1)));
// Builds a two-row label grid under the three program columns. Each column has an upper "o" label
// with a wider "t" label to its right, and a lower "c" pair directly below. Column 1 sets the
// sizes that the other columns copy.
props.get("l_k1o").vw.setHeight((int) (height*0.05));
props.get("l_k1o").vw.setWidth((int) (width*0.1));
props.get("l_k1o").vw.setTop(props.get("progr_1_kl").vw.getTop()+props.get("progr_1_kl").vw.getHeight());
props.get("l_k1o").vw.setLeft((int) (props.get("progr_1_kl").vw.getLeft()+width*0.01));
((anywheresoftware.b4a.keywords.LayoutBuilder.DesignerTextSizeMethod)(props.get("l_k1o").vw)).setTextSize((float) (Double.parseDouble(textsize_1)));
props.get("l_k1ot").vw.setHeight(props.get("l_k1o").vw.getHeight());
props.get("l_k1ot").vw.setWidth((int) (width*0.18));
props.get("l_k1ot").vw.setTop(props.get("l_k1o").vw.getTop());
props.get("l_k1ot").vw.setLeft(props.get("l_k1o").vw.getLeft()+props.get("l_k1o").vw.getWidth());
((anywheresoftware.b4a.keywords.LayoutBuilder.DesignerTextSizeMethod)(props.get("l_k1ot").vw)).setTextSize((float) (Double.parseDouble(textsize_1)));
props.get("l_k1c").vw.setHeight(props.get("l_k1o").vw.getHeight());
props.get("l_k1c").vw.setWidth(props.get("l_k1o").vw.getWidth());
props.get("l_k1c").vw.setTop(props.get("l_k1o").vw.getTop()+props.get("l_k1o").vw.getHeight());
props.get("l_k1c").vw.setLeft(props.get("l_k1o").vw.getLeft());
((anywheresoftware.b4a.keywords.LayoutBuilder.DesignerTextSizeMethod)(props.get("l_k1c").vw)).setTextSize((float) (Double.parseDouble(textsize_1)));
props.get("l_k1ct").vw.setHeight(props.get("l_k1c").vw.getHeight());
props.get("l_k1ct").vw.setWidth(props.get("l_k1ot").vw.getWidth());
props.get("l_k1ct").vw.setTop(props.get("l_k1c").vw.getTop());
props.get("l_k1ct").vw.setLeft(props.get("l_k1c").vw.getLeft()+props.get("l_k1c").vw.getWidth());
((anywheresoftware.b4a.keywords.LayoutBuilder.DesignerTextSizeMethod)(props.get("l_k1ct").vw)).setTextSize((float) (Double.parseDouble(textsize_1)));
// Column 2 labels take their height, width and top from the column 1 labels, so all three columns
// share rows; only the left differs, inset 1% of width from progr_2_kl.
props.get("l_k2o").vw.setHeight(props.get("l_k1o").vw.getHeight());
props.get("l_k2o").vw.setWidth(props.get("l_k1o").vw.getWidth());
props.get("l_k2o").vw.setTop(props.get("l_k1o").vw.getTop());
props.get("l_k2o").vw.setLeft((int) (props.get("progr_2_kl").vw.getLeft()+width*0.01));
((anywheresoftware.b4a.keywords.LayoutBuilder.DesignerTextSizeMethod)(props.get("l_k2o").vw)).setTextSize((float) (Double.parseDouble(textsize_1)));
props.get("l_k2ot").vw.setHeight(props.get("l_k1o").vw.getHeight());
props.get("l_k2ot").vw.setWidth(props.get("l_k1ot").vw.getWidth());
props.get("l_k2ot").vw.setTop(props.get("l_k1o").vw.getTop());
props.get("l_k2ot").vw.setLeft(props.get("l_k2o").vw.getLeft()+props.get("l_k2o").vw.getWidth());
((anywheresoftware.b4a.keywords.LayoutBuilder.DesignerTextSizeMethod)(props.get("l_k2ot").vw)).setTextSize((float) (Double.parseDouble(textsize_1)));
props.get("l_k2c").vw.setHeight(props.get("l_k1o").vw.getHeight());
props.get("l_k2c").vw.setWidth(props.get("l_k1o").vw.getWidth());
props.get("l_k2c").vw.setTop(props.get("l_k2o").vw.getTop()+props.get("l_k2o").vw.getHeight());
props.get("l_k2c").vw.setLeft((int) (props.get("progr_2_kl").vw.getLeft()+width*0.01));
((anywheresoftware.b4a.keywords.LayoutBuilder.DesignerTextSizeMethod)(props.get("l_k2c").vw)).setTextSize((float) (Double.parseDouble(textsize_1)));
props.get("l_k2ct").vw.setHeight(props.get("l_k1c").vw.getHeight());
props.get("l_k2ct").vw.setWidth(props.get("l_k1ot").vw.getWidth());
// The top comes from l_k1c, not l_k2c; both share the same top because l_k2o matches l_k1o's top
// and height.
props.get("l_k2ct").vw.setTop(props.get("l_k1c").vw.getTop());
props.get("l_k2ct").vw.setLeft(props.get("l_k2c").vw.getLeft()+props.get("l_k2c").vw.getWidth());
((anywheresoftware.b4a.keywords.LayoutBuilder.DesignerTextSizeMethod)(props.get("l_k2ct").vw)).setTextSize((float) (Double.parseDouble(textsize_1)));
props.get("l_k3o").vw.setHeight(props.get("l_k1o").vw.getHeight());
props.get("l_k3o").vw.setWidth(props.get("l_k1o").vw.getWidth());
props.get("l_k3o").vw.setTop(props.get("l_k1o").vw.getTop());
props.get("l_k3o").vw.setLeft((int) (props.get("progr_3_kl").vw.getLeft()+width*0.01));
((anywheresoftware.b4a.keywords.LayoutBuilder.DesignerTextSizeMethod)(props.get("l_k3o").vw)).setTextSize((float) (Double.parseDouble(textsize_1)));
props.get("l_k3ot").vw.setHeight(props.get("l_k1o").vw.getHeight());
props.get("l_k3ot").vw.setWidth(props.get("l_k1ot").vw.getWidth());
props.get("l_k3ot").vw.setTop(props.get("l_k1o").vw.getTop());
props.get("l_k3ot").vw.setLeft(props.get("l_k3o").vw.getLeft()+props.get("l_k3o").vw.getWidth());
((anywheresoftware.b4a.keywords.LayoutBuilder.DesignerTextSizeMethod)(props.get("l_k3ot").vw)).setTextSize((float) (Double.parseDouble(textsize_1)));
props.get("l_k3c").vw.setHeight(props.get("l_k1o").vw.getHeight());
props.get("l_k3c").vw.setWidth(props.get("l_k1o").vw.getWidth());
props.get("l_k3c").vw.setTop(props.get("l_k3o").vw.getTop()+props.get("l_k3o").vw.getHeight());
props.get("l_k3c").vw.setLeft((int) (props.get("progr_3_kl").vw.getLeft()+width*0.01));
((anywheresoftware.b4a.keywords.LayoutBuilder.DesignerTextSizeMethod)(props.get("l_k3c").vw)).setTextSize((float) (Double.parseDouble(textsize_1)));
props.get("l_k3ct").vw.setHeight(props.get("l_k1c").vw.getHeight());
props.get("l_k3ct").vw.setWidth(props.get("l_k1ot").vw.getWidth());
props.get("l_k3ct").vw.setTop(props.get("l_k1c").vw.getTop());
props.get("l_k3ct").vw.setLeft(props.get("l_k3c").vw.getLeft()+props.get("l_k3c").vw.getWidth());
((anywheresoftware.b4a.keywords.LayoutBuilder.DesignerTextSizeMethod)(props.get("l_k3ct").vw)).setTextSize((float) (Double.parseDouble(textsize_1)));
// pc_batt is as tall as podkl_kontr is wide and as wide as l_k1ot. It starts 3% of height below
// the lower label row.
props.get("pc_batt").vw.setHeight(props.get("podkl_kontr").vw.getWidth());
props.get("pc_batt").vw.setWidth(props.get("l_k1ot").vw.getWidth());
props.get("pc_batt").vw.setTop((int) (props.get("l_k1c").vw.getTop()+props.get("l_k1c").vw.getHeight()+height*0.03));
// Centres the view horizontally on progr_1_kl. Integer division halves each width, so an odd width
// shifts the result by at most one pixel.
props.get("pc_batt").vw.setLeft(props.get("progr_1_kl").vw.getLeft()+props.get("progr_1_kl").vw.getWidth()/2-props.get("pc_batt").vw.getWidth()/2);
((anywheresoftware.b4a.keywords.LayoutBuilder.DesignerTextSizeMethod)(props.get("pc_batt").vw)).setTextSize((float) (Double.parseDouble(textsize_2)*2));
props.get("pc_batt2").vw.setHeight(props.get("pc_batt").vw.getHeight());
props.get("pc_batt2").vw.setWidth(props.get("pc_batt").vw.getWidth());
// pc_batt2 stacks directly under pc_batt with the same size and the same horizontal centring.
props.get("pc_batt2").vw.setTop(props.get("pc_batt").vw.getTop()+props.get("pc_batt").vw.getHeight());
props.get("pc_batt2").vw.setLeft(props.get("progr_1_kl").vw.getLeft()+props.get("progr_1_kl").vw.getWidth()/2-props.get("pc_batt2").vw.getWidth()/2);
((anywheresoftware.b4a.keywords.LayoutBuilder.DesignerTextSizeMethod)(props.get("pc_batt2").vw)).setTextSize((float) (Double.parseDouble(textsize_2)*2));
props.get("pc_temp").vw.setHeight((int) (height*0.08));
// pc_temp is a square of 8% of height, top-aligned with pc_batt and centred on the third program
// column.
props.get("pc_temp").vw.setWidth(props.get("pc_temp").vw.getHeight());
props.get("pc_temp").vw.setTop(props.get("pc_batt").vw.getTop());
props.get("pc_temp").vw.setLeft(props.get("progr_3_kl").vw.getLeft()+props.get("progr_3_kl").vw.getWidth()/2-props.get("pc_temp").vw.getWidth()/2);
props.get("l_batt").vw.setHeight(props.get("l_k1o").vw.getHeight());
props.get("l_batt").vw.setWidth(props.get("l_k1ot").vw.getWidth());
props.get("l_batt").vw.setLeft(props.get("pc_batt").vw.getLeft()+props.get("pc_batt").vw.getWidth());
// l_batt sits flush right of pc_batt and is centred on its vertical middle; l_batt2 below does the
// same against pc_batt2 and reuses l_batt's left.
props.get("l_batt").vw.setTop(props.get("pc_batt").vw.getTop()+props.get("pc_batt").vw.getHeight()/2-props.get("l_batt").vw.getHeight()/2);
((anywheresoftware.b4a.keywords.LayoutBuilder.DesignerTextSizeMethod)(props.get("l_batt").vw)).setTextSize((float) (Double.parseDouble(textsize_2)));
props.get("l_batt2").vw.setHeight(props.get("l_batt").vw.getHeight());
props.get("l_batt2").vw.setWidth(props.get("l_batt").vw.getWidth());
props.get("l_batt2").vw.setLeft(props.get("l_batt").vw.getLeft());
props.get("l_batt2").vw.setTop(props.get("pc_batt2").vw.getTop()+props.get("pc_batt2").vw.getHeight()/2-props.get("l_batt2").vw.getHeight()/2);
((anywheresoftware.b4a.keywords.LayoutBuilder.DesignerTextSizeMethod)(props.get("l_batt2").vw)).setTextSize((float) (Double.parseDouble(textsize_2)));
props.get("temp_datchik1").vw.setHeight(props.get("l_k1o").vw.getHeight());
props.get("temp_datchik1").vw.setWidth((int) (width*0.12));
// temp_datchik1 sits directly under pc_temp at its left edge, and l_degc1 follows flush to its
// right at 8% of width.
props.get("temp_datchik1").vw.setTop(props.get("pc_temp").vw.getTop()+props.get("pc_temp").vw.getHeight());
props.get("temp_datchik1").vw.setLeft(props.get("pc_temp").vw.getLeft());
((anywheresoftware.b4a.keywords.LayoutBuilder.DesignerTextSizeMethod)(props.get("temp_datchik1").vw)).setTextSize((float) (Double.parseDouble(textsize_2)));
props.get("l_degc1").vw.setHeight(props.get("temp_datchik1").vw.getHeight());
props.get("l_degc1").vw.setWidth((int) (width*0.08));
props.get("l_degc1").vw.setTop(props.get("temp_datchik1").vw.getTop());
props.get("l_degc1").vw.setLeft(props.get("temp_datchik1").vw.getLeft()+props.get("temp_datchik1").vw.getWidth());
((anywheresoftware.b4a.keywords.LayoutBuilder.DesignerTextSizeMethod)(props.get("l_degc1").vw)).setTextSize((float) (Double.parseDouble(textsize_2)));
props.get("b_exit").vw.setTop((int) (height*0.84));
// The width is 1.8 × 24.5 = 44.1% of width and the height is 11% of height. At width 720 the
// button is 317 wide, and with a left of 0.52w its right edge lands near 96% of width.
props.get("b_exit").vw.setWidth((int) (1.8*24.5*wd1));
props.get("b_exit").vw.setHeight((int) ((15-4)*hd1));
props.get("b_exit").vw.setLeft((int) (width*0.52));
((anywheresoftware.b4a.keywords.LayoutBuilder.DesignerTextSizeMethod)(props.get("b_exit").vw)).setTextSize((float) (Double.parseDouble(textsize_2)));
props.get("ver_nadp").vw.setHeight((int) (0.04*height));
// The top is set from the height just assigned, so the label's bottom edge rests at 99.8% of
// height. The other three labels in this row do the same.
props.get("ver_nadp").vw.setTop((int) (height*0.998-props.get("ver_nadp").vw.getHeight()));
props.get("ver_nadp").vw.setWidth((int) (width*0.13));
props.get("ver_nadp").vw.setLeft((int) (width*0.75));
((anywheresoftware.b4a.keywords.LayoutBuilder.DesignerTextSizeMethod)(props.get("ver_nadp").vw)).setTextSize((float) (Double.parseDouble(textsize_1)*0.8));
props.get("ver_chislo").vw.setHeight((int) (0.04*height));
props.get("ver_chislo").vw.setTop((int) (height*0.998-props.get("ver_chislo").vw.getHeight()));
props.get("ver_chislo").vw.setWidth(props.get("l_k1o").vw.getWidth());
// The four labels in the bottom row are placed by fixed fractions of width: 0.52, 0.66, 0.75 and
// 0.88. Their widths are copied from l_k1o and l_vremya, so those views must already be sized.
props.get("ver_chislo").vw.setLeft((int) (width*0.88));
((anywheresoftware.b4a.keywords.LayoutBuilder.DesignerTextSizeMethod)(props.get("ver_chislo").vw)).setTextSize((float) (Double.parseDouble(textsize_1)*0.8));
props.get("ver_nadp_app").vw.setHeight((int) (0.04*height));
props.get("ver_nadp_app").vw.setTop((int) (height*0.998-props.get("ver_nadp_app").vw.getHeight()));
props.get("ver_nadp_app").vw.setWidth(props.get("l_vremya").vw.getWidth());
props.get("ver_nadp_app").vw.setLeft((int) (width*0.52));
((anywheresoftware.b4a.keywords.LayoutBuilder.DesignerTextSizeMethod)(props.get("ver_nadp_app").vw)).setTextSize((float) (Double.parseDouble(textsize_1)*0.8));
props.get("ver_chislo_app").vw.setHeight((int) (0.04*height));
props.get("ver_chislo_app").vw.setTop((int) (height*0.998-props.get("ver_chislo_app").vw.getHeight()));
props.get("ver_chislo_app").vw.setWidth(props.get("ver_chislo").vw.getWidth());
props.get("ver_chislo_app").vw.setLeft((int) (width*0.66));
((anywheresoftware.b4a.keywords.LayoutBuilder.DesignerTextSizeMethod)(props.get("ver_chislo_app").vw)).setTextSize((float) (Double.parseDouble(textsize_1)*0.8));
// With y0 = 61 the top is (61 + 60 + 15 + 2 + 15 - 4)% = 149% of height, below the layout. chas,
// l_2p and minut share this row and are each 7.5% of height tall.
props.get("chas").vw.setTop((int) ((y0+60+15+2+15-4)*hd1));
props.get("chas").vw.setWidth((int) (24.5*wd1));
props.get("chas").vw.setHeight((int) (15/2d*hd1));
props.get("chas").vw.setLeft((int) (3*wd1));
props.get("l_2p").vw.setTop((int) ((y0+60+15+2+15-4)*hd1));
props.get("l_2p").vw.setWidth((int) (24.5/4*wd1));
props.get("l_2p").vw.setHeight((int) (15/2d*hd1));
// l_2p starts at 27.5% of width, where chas (left 3%, width 24.5%) ends. Its width is 24.5/4 =
// 6.125%, so minut's left at 33.625% continues the row without a gap.
props.get("l_2p").vw.setLeft((int) ((3+24.5)*wd1));
props.get("minut").vw.setTop((int) ((y0+60+15+2+15-4)*hd1));
props.get("minut").vw.setWidth((int) (24.5*wd1));
props.get("minut").vw.setHeight((int) (15/2d*hd1));
props.get("minut").vw.setLeft((int) ((3+24.5+24.5/4)*wd1));
props.get("otladka2").vw.setWidth(props.get("blizh_vr_srabat").vw.getWidth());
props.get("otladka2").vw.setHeight(props.get("ver_nadp").vw.getHeight());
// Puts otladka2's bottom edge on ust_nazv_kl's top. Its height comes from ver_nadp, so the version
// labels must be sized first.
props.get("otladka2").vw.setTop(props.get("ust_nazv_kl").vw.getTop()-props.get("otladka2").vw.getHeight());
props.get("otladka2").vw.setLeft(props.get("ust_nazv_kl").vw.getLeft());
props.get("otladka3").vw.setTop((int) (height*1.1));
props.get("otladka3").vw.setWidth((int) (24.5*2*wd1));
// The height is (15/3 + 1) = 6% of height; the top is at 110% of height.
props.get("otladka3").vw.setHeight((int) ((15/3d+1)*hd1));
props.get("otladka3").vw.setLeft(0);
// priem at 118% and vneshnii_datch at 127% of height both span 49% of width from the left edge.
// razmer_shrifta is at (61 + 50 + 15 + 15 - 8) = 133%.
props.get("priem").vw.setTop((int) ((96+22)*hd1));
props.get("priem").vw.setWidth((int) (24.5*2*wd1));
props.get("priem").vw.setHeight((int) ((15-8)*hd1));
props.get("priem").vw.setLeft(0);
props.get("vneshnii_datch").vw.setTop((int) (127*hd1));
props.get("vneshnii_datch").vw.setWidth((int) (24.5*2*wd1));
props.get("vneshnii_datch").vw.setHeight((int) ((15-10)*hd1));
props.get("vneshnii_datch").vw.setLeft(0);
props.get("razmer_shrifta").vw.setTop((int) ((y0+50+15+15-8)*hd1));
props.get("razmer_shrifta").vw.setWidth((int) (24.5*2*wd1));
props.get("razmer_shrifta").vw.setHeight((int) (15*hd1));
props.get("razmer_shrifta").vw.setLeft(0);
props.get("l_masterklap").vw.setTop((int) (height*1.33));
// (15 - 5)/2 - 1 gives a height of 4% of height; the left is at 8% of width and the width is 8.5%.
props.get("l_masterklap").vw.setHeight((int) (((15-5)/(double)2-1)*hd1));
props.get("l_masterklap").vw.setLeft((int) ((0+8)*wd1));
props.get("l_masterklap").vw.setWidth((int) ((24.5-16)*wd1));
// imageview1 is a square of 16% of height, centred on progr_2_kl, with its top 2% of height above
// that column's bottom so the two overlap.
props.get("imageview1").vw.setHeight((int) (0.16*height));
props.get("imageview1").vw.setWidth(props.get("imageview1").vw.getHeight());
props.get("imageview1").vw.setLeft(props.get("progr_2_kl").vw.getLeft()+props.get("progr_2_kl").vw.getWidth()/2-props.get("imageview1").vw.getWidth()/2);
props.get("imageview1").vw.setTop((int) (props.get("progr_2_kl").vw.getTop()+props.get("progr_2_kl").vw.getHeight()-height*0.02));
// The top uses the bar's current height, since this method never sets it, so the bar's bottom edge
// sits at 110% of height. Only the top and left (1% of width) change here.
props.get("peredach_dann_prbar").vw.setTop((int) (height*1.1-props.get("peredach_dann_prbar").vw.getHeight()));
props.get("peredach_dann_prbar").vw.setLeft((int) (wd1));
}
}
