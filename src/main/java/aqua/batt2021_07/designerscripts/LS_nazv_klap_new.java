/*
 * Lays out a table-like designer layout whose header row, list and separator bars are all placed
 * as percentages of the given width and height. Three header labels form columns at 0%, 7% and 58%
 * of width. Thin vertical bars sit at 7%, 58% and 77%, and two horizontal bars are placed at 11%
 * and 84.3% of height. The list fills the band between those horizontal bars, and a text view sits
 * below it. Text sizes are a base value plus diag_koef, computed the same way for every label.
 */
package aqua.batt2021_07.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

@SuppressWarnings("ALL")
public class LS_nazv_klap_new {

    /**
     * Each key must exist in views or the chained vw access throws NullPointerException. All
     * bounds are truncated to int pixels.
     */
    public static void LS_general(BA ba, View view, LayoutValues values,
                                  Map map,
                                  Map<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height,
                                  float scale) throws Exception {

        LayoutBuilder.setScaleRate(0.3);

        // Example: width plus height equal to 800*scale gives 0, leaving the bases of 12 and 16
        // unchanged. At 720x1280 with scale 2 the labels gain 2.5.
        double  diag_koef = ((width*1.0+height*1.0)/(320.0*scale+480.0*scale)-1d)*10;// коэфициент для вычисления размера шрифтов при отклонении от эталонной диагонали экрана

        //p_barg2
        views.get("p_barg2").vw.setTop((int) (11*(height*0.01)));
        // 0.3*0.7*0.01 is 0.0021 of height, so at height 1280 the bar is 2.688, truncated to 2 px
        // tall, spanning the full width.
        views.get("p_barg2").vw.setHeight((int) (0.3*(0.7*0.01*height)));
        views.get("p_barg2").vw.setLeft(0);
        views.get("p_barg2").vw.setWidth(width);

        //p_barg3
        views.get("p_barg3").vw.setTop((int) ((11+74-0.7)*(height*0.01)));
        // 11+74-0.7 puts this bar at 84.3% of height, just above where lw_chn ends at 84.5%.
        views.get("p_barg3").vw.setHeight((int) (0.3*(0.7*0.01*height)));
        views.get("p_barg3").vw.setLeft(0);
        views.get("p_barg3").vw.setWidth(width);

        //p_barv1
        views.get("p_barv1").vw.setTop(0);
        // The vertical bars run from the top to 84.6% of height, overlapping the lower horizontal
        // bar at 84.3%.
        views.get("p_barv1").vw.setHeight((int) ((11+74-0.4)*(height*0.01)));
        views.get("p_barv1").vw.setLeft((int) (7*(width*0.01)));
        views.get("p_barv1").vw.setWidth((int) (0.3*(width*0.01)));

        //        p_barv2
        views.get("p_barv2").vw.setTop(0);
        views.get("p_barv2").vw.setHeight((int) ((11+74-0.4)*(height*0.01)));
        views.get("p_barv2").vw.setLeft((int) ((7+51)*(width*0.01)));
        views.get("p_barv2").vw.setWidth((int) (0.3*(width*0.01)));

        //        p_barv3
        views.get("p_barv3").vw.setTop(0);
        views.get("p_barv3").vw.setHeight((int) ((11+74-0.4)*(height*0.01)));
        // 7+51+14+5 puts this bar at 77% of width, 1% past the right edge of l_chpause.
        views.get("p_barv3").vw.setLeft((int) ((7+51+14+5)*(width*0.01)));
        views.get("p_barv3").vw.setWidth((int) (0.3*(width*0.01)));

        //l_numch
        views.get("l_numch").vw.setTop(0);
        views.get("l_numch").vw.setHeight((int) (11*(height*0.01)));
        // Header cell at the left edge, 7% wide, matching the 11% header height used by all three
        // labels.
        views.get("l_numch").vw.setWidth((int) (7*(width*0.01)));
        ((LayoutBuilder.DesignerTextSizeMethod)views.get("l_numch").vw).setTextSize((float) (12 + Double.parseDouble(BA.NumberToString(diag_koef))));

        //l_chname
        views.get("l_chname").vw.setTop(0);
        views.get("l_chname").vw.setHeight((int) (11*(height*0.01)));
        views.get("l_chname").vw.setLeft((int) (7*(width*0.01)));
        views.get("l_chname").vw.setWidth((int) (51*(width*0.01)));
        ((LayoutBuilder.DesignerTextSizeMethod)views.get("l_chname").vw).setTextSize((float) (16 + Double.parseDouble(BA.NumberToString(diag_koef))));

        //l_chpause
        views.get("l_chpause").vw.setTop(0);
        views.get("l_chpause").vw.setHeight((int) (11*(height*0.01)));
        views.get("l_chpause").vw.setLeft((int) ((7+51)*(width*0.01)));
        // 14+4 gives 18% of width, so this column runs from 58% to 76%.
        views.get("l_chpause").vw.setWidth((int) ((14+4)*(width*0.01)));
        ((LayoutBuilder.DesignerTextSizeMethod)views.get("l_chpause").vw).setTextSize((float) (12 + Double.parseDouble(BA.NumberToString(diag_koef))));

        //lw_chn
        views.get("lw_chn").vw.setTop((int) (11*(height*0.01)));
        // Starts under the 11% header and is 73.5% of height tall, ending at 84.5%.
        views.get("lw_chn").vw.setHeight((int) ((74-0.5)*(height*0.01)));
        views.get("lw_chn").vw.setWidth(width);

        //zapis_v_fail
        views.get("zapis_v_fail").vw.setTop((int) (0.85*height));
        // Occupies 85% to 99% of height and 2% to 40% of width.
        views.get("zapis_v_fail").vw.setHeight((int) (0.14*height));
        views.get("zapis_v_fail").vw.setLeft((int) (0.02*width));
        views.get("zapis_v_fail").vw.setWidth((int) (0.38*width));
        ((LayoutBuilder.DesignerTextSizeMethod)views.get("zapis_v_fail").vw).setTextSize((float) (16 + Double.parseDouble(BA.NumberToString(diag_koef))));

    }
}
