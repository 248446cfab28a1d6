/*
 * Sizes, positions and sets text sizes for eleven views from the screen width w, height h and
 * density scale passed in. Two text sizes, txtsizL and txtsizH, are derived once from how large
 * the screen is relative to a base size and reused for every view. Views form rows stacked
 * downward: each row's top is read back from the view above after that view has been placed, so
 * the statements must keep this order.
 */
package aqua.batt2021_07.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutBuilder.DesignerTextSizeMethod;
import anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_set_progparam {

/**
 * Each view is looked up by key in hostViews. A key absent from the map yields null, so the first
 * .vw access throws NullPointerException and the layout stops part-way. Every view given a text
 * size must implement DesignerTextSizeMethod, or the cast fails.
 */
public static void LS_general (
	BA ba, View rootPane, LayoutValues hostLV, Map hostProps,
	Map<String, ViewWrapperAndAnchor> hostViews,
	int w, int h, float scale)
	throws Exception {

	LayoutBuilder.setScaleRate(0.3);

    // screen size relative to a 320x480 base, used to scale the text sizes
    double scaleDiag = (w*1d + h*1d) / (320d*scale + 480d*scale);
    // Each 1.0 of scaleDiag above 1 adds 10 to both text sizes, and below 1 it subtracts. Example:
    // w=720, h=1280, scale=2 gives 2000/1600 = 1.25, so textsiz is 2.5, txtsizH 21.6 and txtsizL
    // 16.5.
    String textsiz = BA.NumberToString((scaleDiag - 1)*10);
    // The sizes are kept as strings and parsed back with Double.parseDouble wherever they are
    // used, so they must stay parseable.
    String txtsizH = BA.NumberToString(Double.parseDouble(textsiz) + 18 + 1.1);
    String txtsizL = BA.NumberToString(Double.parseDouble(textsiz) + 14);



    // The first row sits at fixed fractions, 2% in from the left and the top; with h=1000 it spans
    // 20 to 120 pixels vertically.
    hostViews.get("l_chname").vw.setWidth((int)(60*0.01d*w));
    hostViews.get("l_chname").vw.setHeight((int)(10*0.01d*h));
    hostViews.get("l_chname").vw.setLeft((int)(0.02d*w));
    hostViews.get("l_chname").vw.setTop((int)(0.02d*h));
    ((DesignerTextSizeMethod)hostViews.get("l_chname").vw).setTextSize((float)Double.parseDouble(txtsizL));

	hostViews.get("l_prognum").vw.setLeft((int)(0.7d*w));
    hostViews.get("l_prognum").vw.setWidth((int)(0.2d*w));
    hostViews.get("l_prognum").vw.setHeight((int)(h*(10d/100d)));
	// Bottom-aligns l_prognum with l_chname: top = 120 - 100 = 20 for h=1000. This reads
	// l_prognum's own height, so setHeight above must run first.
	hostViews.get("l_prognum").vw.setTop(hostViews.get("l_chname").vw.getTop()+hostViews.get("l_chname").vw.getHeight()-hostViews.get("l_prognum").vw.getHeight());
	((DesignerTextSizeMethod)hostViews.get("l_prognum").vw).setTextSize((float)Double.parseDouble(txtsizH));


    hostViews.get("l_weekdayon").vw.setWidth((int)(50*0.01d*w));
    hostViews.get("l_weekdayon").vw.setHeight((int)(10*0.01d*h));
    hostViews.get("l_weekdayon").vw.setLeft((int)(0.02d*w));
    // Starts directly under l_chname. Each later caption row likewise takes the previous caption's
    // top plus height, giving 100-pixel rows at 120, 220 and 320 for h=1000.
    hostViews.get("l_weekdayon").vw.setTop(hostViews.get("l_chname").vw.getTop()+hostViews.get("l_chname").vw.getHeight());
    ((DesignerTextSizeMethod)hostViews.get("l_weekdayon").vw).setTextSize((float)Double.parseDouble(txtsizL));

    hostViews.get("t_weekdayon").vw.setWidth((int)(48*0.01d*w));
    hostViews.get("t_weekdayon").vw.setHeight((int)(10*0.01d*h));
    hostViews.get("t_weekdayon").vw.setLeft((int)(52*0.01d*w));
	hostViews.get("t_weekdayon").vw.setTop(hostViews.get("l_weekdayon").vw.getTop()+hostViews.get("l_weekdayon").vw.getHeight()-hostViews.get("t_weekdayon").vw.getHeight());
    ((DesignerTextSizeMethod)hostViews.get("t_weekdayon").vw).setTextSize((float)Double.parseDouble(txtsizH));

    hostViews.get("l_timestart").vw.setWidth((int)(60*0.01d*w));
    hostViews.get("l_timestart").vw.setHeight((int)(10*0.01d*h));
    hostViews.get("l_timestart").vw.setLeft((int)(0.02d*w));
    hostViews.get("l_timestart").vw.setTop(hostViews.get("l_weekdayon").vw.getTop()+hostViews.get("l_weekdayon").vw.getHeight());
    ((DesignerTextSizeMethod)hostViews.get("l_timestart").vw).setTextSize((float)Double.parseDouble(txtsizL));

    // The time row splits the width into the caption from 2% to 62%, the hour from 62% to 80% and
    // the minute from 82% to 100%.
    hostViews.get("t_hourstart").vw.setWidth((int)(18*0.01d*w));
    hostViews.get("t_hourstart").vw.setHeight((int)(10*0.01d*h));
    hostViews.get("t_hourstart").vw.setLeft((int)(62*0.01d*w));
	hostViews.get("t_hourstart").vw.setTop(hostViews.get("l_timestart").vw.getTop()+hostViews.get("l_timestart").vw.getHeight()-hostViews.get("t_hourstart").vw.getHeight());
    ((DesignerTextSizeMethod)hostViews.get("t_hourstart").vw).setTextSize((float)Double.parseDouble(txtsizH));

    hostViews.get("t_minstart").vw.setLeft((int)(82*0.01d*w));
    hostViews.get("t_minstart").vw.setWidth((int)(18*0.01d*w));
    hostViews.get("t_minstart").vw.setHeight((int)(10*0.01d*h));
	hostViews.get("t_minstart").vw.setTop(hostViews.get("l_timestart").vw.getTop()+hostViews.get("l_timestart").vw.getHeight()-hostViews.get("t_minstart").vw.getHeight());
    ((DesignerTextSizeMethod)hostViews.get("t_minstart").vw).setTextSize((float)Double.parseDouble(txtsizH));


    hostViews.get("l_min_interval").vw.setWidth((int)(74*0.01d*w));
    hostViews.get("l_min_interval").vw.setHeight((int)(10*0.01d*h));
    hostViews.get("l_min_interval").vw.setLeft((int)(2*0.01d*w));
    hostViews.get("l_min_interval").vw.setTop(hostViews.get("l_timestart").vw.getTop()+hostViews.get("l_timestart").vw.getHeight());
    ((DesignerTextSizeMethod)hostViews.get("l_min_interval").vw).setTextSize((float)Double.parseDouble(txtsizL));

    hostViews.get("t_min_interval").vw.setWidth((int)(25*0.01d*w));
    hostViews.get("t_min_interval").vw.setHeight((int)(10*0.01d*h));
    hostViews.get("t_min_interval").vw.setLeft((int)(75*0.01d*w));
	hostViews.get("t_min_interval").vw.setTop(hostViews.get("l_min_interval").vw.getTop()+hostViews.get("l_min_interval").vw.getHeight()-hostViews.get("t_min_interval").vw.getHeight());
    ((DesignerTextSizeMethod)hostViews.get("t_min_interval").vw).setTextSize((float)Double.parseDouble(txtsizH));

    hostViews.get("l_comment").vw.setWidth((int)(w*0.98d));
    // Height is 40% of h. With h=1000 the area runs from 450 (a 3% gap below the interval row,
    // which ends at 420) to 850.
    hostViews.get("l_comment").vw.setHeight((int)(10*(0.04d*h)));
    hostViews.get("l_comment").vw.setLeft((int)(0.01d*w));
    hostViews.get("l_comment").vw.setTop((int)((hostViews.get("l_min_interval").vw.getTop()+hostViews.get("l_min_interval").vw.getHeight()) + (0.03d * h)));
    ((DesignerTextSizeMethod)hostViews.get("l_comment").vw).setTextSize((float)Double.parseDouble(txtsizL));

    hostViews.get("b_saveprog").vw.setWidth((int)(w*0.4d));
    hostViews.get("b_saveprog").vw.setHeight((int)(h*0.12d));
    hostViews.get("b_saveprog").vw.setLeft((int)(0.02d*w));
    // Pins the bottom at 98% of h, whatever the rows above do: height 120 and top 860 for h=1000,
    // which leaves 10 pixels below l_comment at that size.
    hostViews.get("b_saveprog").vw.setTop((int) (h * 0.98d - hostViews.get("b_saveprog").vw.getHeight()));
    ((DesignerTextSizeMethod)hostViews.get("b_saveprog").vw).setTextSize((float)(Double.parseDouble(txtsizH)*1.9d));



	}
}
