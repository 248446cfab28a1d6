/*
 * Sizes, positions and sets text sizes for the views of one layout from the screen width w, height
 * h and density scale. A single text size, txtsizL, grows or shrinks with the screen and is
 * applied to every view given a text size, multiplied for l_chnam, t_channame and vihod. Most
 * views sit at fixed fractions of w and h. The seven views from ponedelnik to voskresenie are
 * chained, each copying ponedelnik's height, left and width and starting where the previous one
 * ends. button_vse_dni follows the last of them, so those statements depend on their order.
 */
package aqua.batt2021_07.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutBuilder.DesignerTextSizeMethod;
import anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_ust_dni_nedeli_new {

/**
 * Each view is looked up by key in hostViews. A missing key yields null and throws
 * NullPointerException at the first .vw access. Views given a text size must implement
 * DesignerTextSizeMethod, or the cast fails.
 */
public static void LS_general (
	BA ba, View rootPane, LayoutValues hostLV, Map hostProps,
	Map<String, ViewWrapperAndAnchor> hostViews,
	int w, int h, float scale)
	throws Exception {

	LayoutBuilder.setScaleRate(0.3);

    // screen size relative to a 320x480 base, used to scale the text sizes
    double scaleDiag = (w*1d + h*1d) / (320d*scale + 480d*scale);
    // Each 1.0 of scaleDiag above 1 adds 11. For w=720, h=1280, scale=2, scaleDiag is 1.25,
    // textsiz 2.75 and txtsizL 18.75. That gives l_chnam 20.625, t_channame 22.5 and vihod 37.5.
    String textsiz = BA.NumberToString((scaleDiag - 1)*11);
    String txtsizL = BA.NumberToString(Double.parseDouble(textsiz) + 16);

   	// panel1 and panel2 share a top at 14% of h and sit side by side: panel1 runs from 2% to 50%
   	// of w and is 70% tall, panel2 runs from 53% to 98% and is 33% tall.
   	hostViews.get("panel1").vw.setTop((int)(0.14d*h));
	hostViews.get("panel1").vw.setHeight((int)(0.7d*h));
	hostViews.get("panel1").vw.setLeft((int)(0.02d*w));
	hostViews.get("panel1").vw.setWidth((int)(0.48d*w));

   	hostViews.get("panel2").vw.setTop((int)(0.14d*h));
	hostViews.get("panel2").vw.setHeight((int)(0.33d*h));
	hostViews.get("panel2").vw.setLeft((int)(0.53d*w));
	hostViews.get("panel2").vw.setWidth((int)(0.45d*w));

	// l_chnam starts 1% of h higher than t_channame. Together they span 2% to 99% of w.
	hostViews.get("l_chnam").vw.setTop((int)(0.04d*h));
    hostViews.get("l_chnam").vw.setHeight((int)(0.08d*h));
    hostViews.get("l_chnam").vw.setLeft((int)(0.02d*w));
    hostViews.get("l_chnam").vw.setWidth((int)(0.25d*w));
    ((DesignerTextSizeMethod)hostViews.get("l_chnam").vw).setTextSize((float)(Double.parseDouble(txtsizL)*1.1));

    hostViews.get("t_channame").vw.setTop((int)(0.05d*h));
    hostViews.get("t_channame").vw.setHeight((int)(0.08d*h));
    hostViews.get("t_channame").vw.setLeft((int)(0.27d*w));
    hostViews.get("t_channame").vw.setWidth((int)(0.72d*w));
    ((DesignerTextSizeMethod)hostViews.get("t_channame").vw).setTextSize((float)(Double.parseDouble(txtsizL)*1.2));


    hostViews.get("l_weekpar").vw.setTop((int)(0.19d*h));
	hostViews.get("l_weekpar").vw.setHeight((int)(0.07d*h));
    hostViews.get("l_weekpar").vw.setLeft((int)(0.55d*w));
    hostViews.get("l_weekpar").vw.setWidth((int)(0.42d*w));
    ((DesignerTextSizeMethod)hostViews.get("l_weekpar").vw).setTextSize((float)Double.parseDouble(txtsizL));

    // The two checkboxes are stacked under l_weekpar, which spans 19% to 26% of h, each with a 1%
    // gap: 27% to 34% and 35% to 42%.
    hostViews.get("checkbox_chet").vw.setTop((int)(0.27d*h));
	hostViews.get("checkbox_chet").vw.setHeight((int)(0.07d*h));
    hostViews.get("checkbox_chet").vw.setLeft((int)(0.57d*w));
    hostViews.get("checkbox_chet").vw.setWidth((int)(0.4d*w));
    ((DesignerTextSizeMethod)hostViews.get("checkbox_chet").vw).setTextSize((float)Double.parseDouble(txtsizL));

    hostViews.get("checkbox_nechet").vw.setTop((int)(0.35d*h));
	hostViews.get("checkbox_nechet").vw.setHeight((int)(0.07d*h));
    hostViews.get("checkbox_nechet").vw.setLeft((int)(0.57d*w));
    hostViews.get("checkbox_nechet").vw.setWidth((int)(0.4d*w));
    ((DesignerTextSizeMethod)hostViews.get("checkbox_nechet").vw).setTextSize((float)Double.parseDouble(txtsizL));

    // ponedelnik is the template for the next six views, which copy its height, left and width, so
    // it must be laid out before them.
    hostViews.get("ponedelnik").vw.setTop((int)(0.05d*h));
	hostViews.get("ponedelnik").vw.setHeight((int)(0.07d*h));
    hostViews.get("ponedelnik").vw.setLeft((int)(0.02d*w));
    hostViews.get("ponedelnik").vw.setWidth((int)(0.45d*w));
    ((DesignerTextSizeMethod)hostViews.get("ponedelnik").vw).setTextSize((float)Double.parseDouble(txtsizL));

    // Example with h=1000: ponedelnik spans 50 to 120 and each following view adds 70, so
    // voskresenie spans 470 to 540.
    hostViews.get("vtornik").vw.setTop(hostViews.get("ponedelnik").vw.getTop()+hostViews.get("ponedelnik").vw.getHeight());
	hostViews.get("vtornik").vw.setHeight(hostViews.get("ponedelnik").vw.getHeight());
    hostViews.get("vtornik").vw.setLeft(hostViews.get("ponedelnik").vw.getLeft());
    hostViews.get("vtornik").vw.setWidth(hostViews.get("ponedelnik").vw.getWidth());
    ((DesignerTextSizeMethod)hostViews.get("vtornik").vw).setTextSize((float)Double.parseDouble(txtsizL));

    hostViews.get("sreda").vw.setTop(hostViews.get("vtornik").vw.getTop()+hostViews.get("vtornik").vw.getHeight());
	hostViews.get("sreda").vw.setHeight(hostViews.get("ponedelnik").vw.getHeight());
    hostViews.get("sreda").vw.setLeft(hostViews.get("ponedelnik").vw.getLeft());
    hostViews.get("sreda").vw.setWidth(hostViews.get("ponedelnik").vw.getWidth());
    ((DesignerTextSizeMethod)hostViews.get("sreda").vw).setTextSize((float)Double.parseDouble(txtsizL));

    hostViews.get("chetverg").vw.setTop(hostViews.get("sreda").vw.getTop()+hostViews.get("sreda").vw.getHeight());
	hostViews.get("chetverg").vw.setHeight(hostViews.get("ponedelnik").vw.getHeight());
    hostViews.get("chetverg").vw.setLeft(hostViews.get("ponedelnik").vw.getLeft());
    hostViews.get("chetverg").vw.setWidth(hostViews.get("ponedelnik").vw.getWidth());
    ((DesignerTextSizeMethod)hostViews.get("chetverg").vw).setTextSize((float)Double.parseDouble(txtsizL));

    hostViews.get("pyatnica").vw.setTop(hostViews.get("chetverg").vw.getTop()+hostViews.get("chetverg").vw.getHeight());
	hostViews.get("pyatnica").vw.setHeight(hostViews.get("ponedelnik").vw.getHeight());
    hostViews.get("pyatnica").vw.setLeft(hostViews.get("ponedelnik").vw.getLeft());
    hostViews.get("pyatnica").vw.setWidth(hostViews.get("ponedelnik").vw.getWidth());
    ((DesignerTextSizeMethod)hostViews.get("pyatnica").vw).setTextSize((float)Double.parseDouble(txtsizL));

    hostViews.get("subbota").vw.setTop(hostViews.get("pyatnica").vw.getTop()+hostViews.get("pyatnica").vw.getHeight());
	hostViews.get("subbota").vw.setHeight(hostViews.get("ponedelnik").vw.getHeight());
    hostViews.get("subbota").vw.setLeft(hostViews.get("ponedelnik").vw.getLeft());
    hostViews.get("subbota").vw.setWidth(hostViews.get("ponedelnik").vw.getWidth());
    ((DesignerTextSizeMethod)hostViews.get("subbota").vw).setTextSize((float)Double.parseDouble(txtsizL));

    hostViews.get("voskresenie").vw.setTop(hostViews.get("subbota").vw.getTop()+hostViews.get("subbota").vw.getHeight());
	hostViews.get("voskresenie").vw.setHeight(hostViews.get("ponedelnik").vw.getHeight());
    hostViews.get("voskresenie").vw.setLeft(hostViews.get("ponedelnik").vw.getLeft());
    hostViews.get("voskresenie").vw.setWidth(hostViews.get("ponedelnik").vw.getWidth());
    ((DesignerTextSizeMethod)hostViews.get("voskresenie").vw).setTextSize((float)Double.parseDouble(txtsizL));

    // Placed 2% of h below voskresenie, with 1.2 times a day view's height: 560 to 644 for h=1000.
    hostViews.get("button_vse_dni").vw.setTop((int)(hostViews.get("voskresenie").vw.getTop()+hostViews.get("voskresenie").vw.getHeight()+(0.02d*h)));
	hostViews.get("button_vse_dni").vw.setHeight((int)(hostViews.get("ponedelnik").vw.getHeight()*1.2));
    hostViews.get("button_vse_dni").vw.setLeft(hostViews.get("ponedelnik").vw.getLeft());
    hostViews.get("button_vse_dni").vw.setWidth((int)(0.43d*w));
    ((DesignerTextSizeMethod)hostViews.get("button_vse_dni").vw).setTextSize((float)Double.parseDouble(txtsizL));

	hostViews.get("vihod").vw.setHeight((int)(h*0.12d));
    // Height is set first because top subtracts it, pinning the bottom at 96% of h. With h=1000
    // the view is 120 tall with its top at 840.
    hostViews.get("vihod").vw.setTop((int)((h*0.96d)-hostViews.get("vihod").vw.getHeight()));
    hostViews.get("vihod").vw.setWidth((int)(0.4d*w));
    // Centres the view horizontally; width/2 is integer division. For w=720, width 288 gives left
    // 360 - 144 = 216.
    hostViews.get("vihod").vw.setLeft((int)((0.5d*w)-hostViews.get("vihod").vw.getWidth()/2));
    ((DesignerTextSizeMethod)hostViews.get("vihod").vw).setTextSize((float)(Double.parseDouble(txtsizL)*2));
	}
}
