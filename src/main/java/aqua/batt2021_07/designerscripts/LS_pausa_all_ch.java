/*
 * Lays out a pause-selection screen: eight equal buttons in a four-column, two-row grid, a label
 * almost as wide as the screen below them, and a wide button at the bottom. Every position and
 * size is a fraction of the panel's width and height. The column lefts and the button size are
 * computed once and reused for both rows, so the columns stay aligned. Text sizes are then set
 * from one offset that grows or shrinks with the screen size.
 */
package aqua.batt2021_07.designerscripts;

import anywheresoftware.b4a.BA;

public class LS_pausa_all_ch {

/**
 * Every key looked up in views must be present, since a missing one makes get return null and the
 * .vw access throw. Worked text example: width 480, height 800 and scale 1.5 give (1280/1200-1)*10
 * ≈ 0.67, so grid buttons get about 18.67, the label 90% of that and the restart button about
 * 20.67.
 */
public static void LS_general (anywheresoftware.b4a.BA ba, android.view.View rootPanel, anywheresoftware.b4a.keywords.LayoutValues lv, java.util.Map renamedParts, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) throws Exception{
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
// buttonTop (20% of height) also serves as the height of the restart button further down; at
// 480x800 each grid cell is 110 x 120 px starting at y 160.
int buttonTop = (int)(height*0.2);
int buttonHeight = (int)(height*0.15);
int col1Left = (int)(width*0.02);
int buttonWidth = (int)(width*0.23);
views.get("b_1minpa").vw.setTop(buttonTop);
views.get("b_1minpa").vw.setHeight(buttonHeight);
views.get("b_1minpa").vw.setLeft(col1Left);
views.get("b_1minpa").vw.setWidth(buttonWidth);
// Columns start at 2%, 26.5%, 50.5% and 75% of width; with 23% widths the last one ends at 98%,
// e.g. 360+110 = 470 of 480 px.
int col2Left = (int)(width*0.265);
views.get("b_5minpa").vw.setTop(buttonTop);
views.get("b_5minpa").vw.setHeight(buttonHeight);
views.get("b_5minpa").vw.setLeft(col2Left);
views.get("b_5minpa").vw.setWidth(buttonWidth);
int col3Left = (int)(width*0.505);
views.get("b_1hpa").vw.setTop(buttonTop);
views.get("b_1hpa").vw.setHeight(buttonHeight);
views.get("b_1hpa").vw.setLeft(col3Left);
views.get("b_1hpa").vw.setWidth(buttonWidth);
int col4Left = (int)(width*0.75);
views.get("b_4hpa").vw.setTop(buttonTop);
views.get("b_4hpa").vw.setHeight(buttonHeight);
views.get("b_4hpa").vw.setLeft(col4Left);
views.get("b_4hpa").vw.setWidth(buttonWidth);
// The second row starts 17% below the first, which leaves a 2% gap under the 15% tall first row
// (296 px at height 800).
int row2Top = (int)(height*0.37);
views.get("b_24hpa").vw.setTop(row2Top);
views.get("b_24hpa").vw.setHeight(buttonHeight);
views.get("b_24hpa").vw.setLeft(col1Left);
views.get("b_24hpa").vw.setWidth(buttonWidth);
views.get("b_2dpa").vw.setTop(row2Top);
views.get("b_2dpa").vw.setHeight(buttonHeight);
views.get("b_2dpa").vw.setLeft(col2Left);
views.get("b_2dpa").vw.setWidth(buttonWidth);
views.get("b_3dpa").vw.setTop(row2Top);
views.get("b_3dpa").vw.setHeight(buttonHeight);
views.get("b_3dpa").vw.setLeft(col3Left);
views.get("b_3dpa").vw.setWidth(buttonWidth);
views.get("b_7h23m").vw.setTop(row2Top);
views.get("b_7h23m").vw.setHeight(buttonHeight);
views.get("b_7h23m").vw.setLeft(col4Left);
views.get("b_7h23m").vw.setWidth(buttonWidth);
// The label spans 53% to 77% of height, just under the second row, which ends at 52%.
views.get("l_nofixtime").vw.setTop((int)(height*0.53));
views.get("l_nofixtime").vw.setHeight((int)(height*0.24));
views.get("l_nofixtime").vw.setLeft((int)(width*0.01));
views.get("l_nofixtime").vw.setWidth((int)(width*0.98));
views.get("b_restart").vw.setTop((int)(height*0.78));
// Reusing buttonTop as the height makes the restart button run from 78% to 98% of height.
views.get("b_restart").vw.setHeight(buttonTop);
views.get("b_restart").vw.setLeft((int)(width*0.38));
views.get("b_restart").vw.setWidth((int)(width*0.6));
// text size offset relative to a 320x480 reference screen
String _fdelta = BA.NumberToString(((width*1.0+height*1.0)/(320.0*scale+480.0*scale)-1)*10);
((anywheresoftware.b4a.keywords.LayoutBuilder.DesignerTextSizeMethod)views.get("b_1minpa").vw).setTextSize((float)(18+Double.parseDouble(_fdelta)));
((anywheresoftware.b4a.keywords.LayoutBuilder.DesignerTextSizeMethod)views.get("b_5minpa").vw).setTextSize((float)(18+Double.parseDouble(_fdelta)));
((anywheresoftware.b4a.keywords.LayoutBuilder.DesignerTextSizeMethod)views.get("b_1hpa").vw).setTextSize((float)(18+Double.parseDouble(_fdelta)));
((anywheresoftware.b4a.keywords.LayoutBuilder.DesignerTextSizeMethod)views.get("b_4hpa").vw).setTextSize((float)(18+Double.parseDouble(_fdelta)));
((anywheresoftware.b4a.keywords.LayoutBuilder.DesignerTextSizeMethod)views.get("b_24hpa").vw).setTextSize((float)(18+Double.parseDouble(_fdelta)));
((anywheresoftware.b4a.keywords.LayoutBuilder.DesignerTextSizeMethod)views.get("b_2dpa").vw).setTextSize((float)(18+Double.parseDouble(_fdelta)));
((anywheresoftware.b4a.keywords.LayoutBuilder.DesignerTextSizeMethod)views.get("b_3dpa").vw).setTextSize((float)(18+Double.parseDouble(_fdelta)));
((anywheresoftware.b4a.keywords.LayoutBuilder.DesignerTextSizeMethod)views.get("b_7h23m").vw).setTextSize((float)(18+Double.parseDouble(_fdelta)));
((anywheresoftware.b4a.keywords.LayoutBuilder.DesignerTextSizeMethod)views.get("l_nofixtime").vw).setTextSize((float)((18+Double.parseDouble(_fdelta))*0.9));
((anywheresoftware.b4a.keywords.LayoutBuilder.DesignerTextSizeMethod)views.get("b_restart").vw).setTextSize((float)(20+Double.parseDouble(_fdelta)));
}
}
