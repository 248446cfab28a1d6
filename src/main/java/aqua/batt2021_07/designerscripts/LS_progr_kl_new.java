/*
 * Lays out a schedule-table screen on a grid where one step is 1% of width or height. It has a
 * header 12.5 steps tall, a column-title row 10 steps tall, a list area of about 42 steps and two
 * buttons starting at 83 steps. Columns are 7, 45, 24 and 24 steps wide, adding up to the full
 * 100. Thin panels act as horizontal and vertical bars between rows and columns. Titles use one
 * text-size offset tied to screen size, and the buttons use a slightly larger base.
 */
package aqua.batt2021_07.designerscripts;

import anywheresoftware.b4a.BA;

public class LS_progr_kl_new {

public static void LS_general (anywheresoftware.b4a.BA ba, android.view.View rootPanel, anywheresoftware.b4a.keywords.LayoutValues lv, java.util.Map renamedParts, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) throws Exception{
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
// text size offset relative to a 320x480 reference screen
String _fdelta = BA.NumberToString(((height*1.0+width*1.0)/(320.0*scale+480.0*scale)-1)*10);
double _gridstepx = width *0.01;
double _gridstepy = height *0.01;
// vertical step used for the thin horizontal bars
double _linestepy = 0.7*0.01 * height;

views.get("klapan").vw.setTop(0);
// The header spans the first two columns (7+45 steps); at 480x800 that is 249 x 100 px.
views.get("klapan").vw.setHeight((int)(_gridstepy*12.5));
views.get("klapan").vw.setWidth((int)(_gridstepx*(7+45)));
views.get("klapan").vw.setLeft((int)(_gridstepx*0));
((anywheresoftware.b4a.keywords.LayoutBuilder.DesignerTextSizeMethod)views.get("klapan").vw).setTextSize((float)(18+Double.parseDouble(_fdelta)));
// Placed inside the header 6.5 steps down, 6.25 steps tall and 12 steps wide; its left is
// 6.5+28.125 = 34.625 steps, about 166 px at width 480.
views.get("master_klapan").vw.setTop((int)(_gridstepy*(12.5-10/2.0-1.0)));
views.get("master_klapan").vw.setHeight((int)(_gridstepy*(12.5/2.0)));
views.get("master_klapan").vw.setWidth((int)(_gridstepx*(24/2.0)));
views.get("master_klapan").vw.setLeft((int)(_gridstepx*(7-0.5+45/1.6)));
views.get("p_barg1").vw.setTop((int)(_gridstepy*12.5));
views.get("p_barg1").vw.setHeight((int)(_linestepy*0.3));
views.get("p_barg1").vw.setLeft(0);
views.get("p_barg1").vw.setWidth(width);
// The three horizontal bars mark the header bottom (12.5 steps), the title-row bottom (22.5) and
// the list bottom (63.8).
views.get("p_barg2").vw.setTop((int)(_gridstepy*(12.5+10)));
views.get("p_barg2").vw.setHeight((int)(_linestepy*0.3));
views.get("p_barg2").vw.setLeft(0);
views.get("p_barg2").vw.setWidth(width);
views.get("p_barg3").vw.setTop((int)(_gridstepy*(12.5+10+42-0.7)));
views.get("p_barg3").vw.setHeight((int)(_linestepy*0.3));
views.get("p_barg3").vw.setLeft(0);
views.get("p_barg3").vw.setWidth(width);
// The first vertical bar, at 7 steps, runs from the header down to 64.1 steps; the bars at 52 and
// 76 steps start near the very top, so they also cross the header.
views.get("p_barv1").vw.setTop((int)(_gridstepy*12.5));
views.get("p_barv1").vw.setHeight((int)(_gridstepy*(10+42-0.4)));
views.get("p_barv1").vw.setLeft((int)(_gridstepx*7));
views.get("p_barv1").vw.setWidth((int)(_gridstepx*0.3));
views.get("p_barv2").vw.setTop((int)(height*0.002));
views.get("p_barv2").vw.setHeight((int)(_gridstepy*(12.5+10+42-0.7)));
views.get("p_barv2").vw.setLeft((int)(_gridstepx*(7+45)));
views.get("p_barv2").vw.setWidth((int)(_gridstepx*0.3));
views.get("p_barv3").vw.setTop((int)(height*0.002));
views.get("p_barv3").vw.setHeight((int)(_gridstepy*(12.5+10+42-0.7)));
views.get("p_barv3").vw.setLeft((int)(_gridstepx*(7+45+24)));
views.get("p_barv3").vw.setWidth((int)(_gridstepx*0.3));
views.get("l_numpr").vw.setTop((int)(_gridstepy*12.5));
views.get("l_numpr").vw.setHeight((int)(_gridstepy*10));
views.get("l_numpr").vw.setWidth((int)(_gridstepx*7));
((anywheresoftware.b4a.keywords.LayoutBuilder.DesignerTextSizeMethod)views.get("l_numpr").vw).setTextSize((float)(14+Double.parseDouble(_fdelta)));
views.get("l_weekday").vw.setTop((int)(_gridstepy*12.5));
views.get("l_weekday").vw.setHeight((int)(_gridstepy*10));
views.get("l_weekday").vw.setWidth((int)(_gridstepx*45));
views.get("l_weekday").vw.setLeft((int)(_gridstepx*7));
((anywheresoftware.b4a.keywords.LayoutBuilder.DesignerTextSizeMethod)views.get("l_weekday").vw).setTextSize((float)(14+Double.parseDouble(_fdelta)));
views.get("l_timeon").vw.setTop((int)(_gridstepy*12.5));
views.get("l_timeon").vw.setHeight((int)(_gridstepy*10));
views.get("l_timeon").vw.setWidth((int)(_gridstepx*24));
views.get("l_timeon").vw.setLeft((int)(_gridstepx*(7+45)));
((anywheresoftware.b4a.keywords.LayoutBuilder.DesignerTextSizeMethod)views.get("l_timeon").vw).setTextSize((float)(14+Double.parseDouble(_fdelta)));
views.get("l_timeoff").vw.setTop((int)(_gridstepy*12.5));
views.get("l_timeoff").vw.setHeight((int)(_gridstepy*10));
views.get("l_timeoff").vw.setWidth((int)(_gridstepx*24));
views.get("l_timeoff").vw.setLeft((int)(_gridstepx*(7+45+24)));
((anywheresoftware.b4a.keywords.LayoutBuilder.DesignerTextSizeMethod)views.get("l_timeoff").vw).setTextSize((float)(14+Double.parseDouble(_fdelta)));
// The list covers all four columns (100 steps) directly under the title row.
views.get("lw_progs").vw.setTop((int)(_gridstepy*(12.5+10)));
views.get("lw_progs").vw.setHeight((int)(_gridstepy*(42-0.5)));
views.get("lw_progs").vw.setWidth((int)(_gridstepx*(7+45+24+24)));
// Both buttons start at 83 steps (12.5+10+42+18+0.5) and are 14 steps tall, ending at 97% of
// height; across the width they occupy 1% to 26% and 27% to 52%.
views.get("zapis_v_fail").vw.setTop((int)(_gridstepy*(12.5+10+42+18+0.5)));
views.get("zapis_v_fail").vw.setHeight((int)(_gridstepy*14));
views.get("zapis_v_fail").vw.setLeft((int)(_gridstepx));
views.get("zapis_v_fail").vw.setWidth((int)(width*0.25));
((anywheresoftware.b4a.keywords.LayoutBuilder.DesignerTextSizeMethod)views.get("zapis_v_fail").vw).setTextSize((float)(16+Double.parseDouble(_fdelta)));
views.get("b_manpage").vw.setTop((int)(_gridstepy*(12.5+10+42+18+0.5)));
views.get("b_manpage").vw.setHeight((int)(_gridstepy*14));
views.get("b_manpage").vw.setLeft((int)(width*0.27));
views.get("b_manpage").vw.setWidth((int)(width*0.25));
((anywheresoftware.b4a.keywords.LayoutBuilder.DesignerTextSizeMethod)views.get("b_manpage").vw).setTextSize((float)(16+Double.parseDouble(_fdelta)));
}
}
