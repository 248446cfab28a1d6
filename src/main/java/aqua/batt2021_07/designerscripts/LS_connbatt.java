/*
 * Lays out one designer layout by giving each named view absolute pixel bounds, worked out as
 * fractions or percentages of the width and height passed in, with every int cast truncating. Text
 * sizes are a base value plus diag_koef, a correction that grows with how far width plus height
 * departs from 320 plus 480 scaled pixels. Lookups go through the views map by fixed keys, and the
 * only values shared between views are diag_koef and l_minut_otstup. Order matters where a top is
 * derived from the view's own height, which must be set before it.
 */
package aqua.batt2021_07.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

@SuppressWarnings("ALL")
public class LS_connbatt {

    /**
     * Every key looked up must be present in views, otherwise get yields null and the chained vw
     * access throws NullPointerException. The int casts truncate, so 0.9*width at width 720 gives
     * 648.
     */
    public static void LS_general(BA ba, View view, LayoutValues values,
                                  Map map,
                                  Map<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height,
                                  float scale) throws Exception {

        // Called before any bounds are set; nothing later in this method reads the rate back.
        LayoutBuilder.setScaleRate(0.3);

        // Evaluates to 61 and is used only as a percentage-of-height offset for the chas, l_2p,
        // minut and razmer_shrifta rows.
        double l_minut_otstup = 34 + 15 - 1.5 + 15 - 1.5;
        // Example: width 720, height 1280, scale 2 gives 2000/1600 = 1.25, minus 1 is 0.25, times
        // 10 is 2.5, so a base size of 14 becomes 16.5. A screen whose sum matches the reference
        // gives 0, and a smaller one gives a negative correction.
        double  diag_koef = ((width*1.0+height*1.0)/(320.0*scale+480.0*scale)-1d)*10;// коэфициент для вычисления размера шрифтов при отклонении от эталонной диагонали экрана

        //listview1
        views.get("listview1").vw.setTop((int) (1.32*height));

        //listview_ble
        views.get("listview_ble").vw.setTop((int) (0.1*height));
        // With the top set above, the list covers 10% to 80% of height and 5% to 95% of width.
        views.get("listview_ble").vw.setHeight((int) (0.7*height));
        views.get("listview_ble").vw.setWidth((int) (0.9*width));
        views.get("listview_ble").vw.setLeft((int) (0.05*width));

        //kontrol_priem
        views.get("kontrol_priem").vw.setTop((int) (0.74*height));
        views.get("kontrol_priem").vw.setWidth((int) (0.56*width));
        views.get("kontrol_priem").vw.setHeight((int) (0.1*height));
        views.get("kontrol_priem").vw.setLeft((int) (0.01*width));
        ((LayoutBuilder.DesignerTextSizeMethod)views.get("kontrol_priem").vw).setTextSize((float) (14+Double.parseDouble(BA.NumberToString(diag_koef))));

        //podkl_kontr
        views.get("podkl_kontr").vw.setTop((int) (0.84*height));
        // 24.5*1.8 is 44.1% of width, 317 px at width 720. b_exit gets the same size at a left of
        // 52%, so the two sit side by side.
        views.get("podkl_kontr").vw.setWidth((int) (24.5*1.8*(width*0.01)));
        views.get("podkl_kontr").vw.setHeight((int) ((15-4)*(height*0.01)));
        views.get("podkl_kontr").vw.setLeft((int) (0.02*width));
        ((LayoutBuilder.DesignerTextSizeMethod)views.get("podkl_kontr").vw).setTextSize((float) (14+Double.parseDouble(BA.NumberToString(diag_koef))));

        //b_exit
        views.get("b_exit").vw.setTop((int) (0.84*height));
        views.get("b_exit").vw.setWidth((int) (24.5*1.8*(width*0.01)));
        views.get("b_exit").vw.setHeight((int) ((15-4)*(height*0.01)));
        views.get("b_exit").vw.setLeft((int) (0.52*width));
        ((LayoutBuilder.DesignerTextSizeMethod)views.get("b_exit").vw).setTextSize((float) (14 + Double.parseDouble(BA.NumberToString(diag_koef))));

        //ver_nadp
        views.get("ver_nadp").vw.setHeight((int) (0.04*height));
        // Height is set first because the top is 0.998*height minus the view's own height. At
        // height 1280 the view is 51 px tall and its top is 1277.44-51, truncated to 1226.
        views.get("ver_nadp").vw.setTop((int) (0.998*height-views.get("ver_nadp").vw.getHeight()));
        views.get("ver_nadp").vw.setWidth((int) (0.13*width));
        views.get("ver_nadp").vw.setLeft((int) (0.75*width));
        ((LayoutBuilder.DesignerTextSizeMethod)views.get("ver_nadp").vw).setTextSize((float) (14*0.8 + Double.parseDouble(BA.NumberToString(diag_koef))));

        //ver_chislo
        views.get("ver_chislo").vw.setHeight((int) (0.04*height));
        views.get("ver_chislo").vw.setTop((int) (0.998*height-views.get("ver_chislo").vw.getHeight()));
        views.get("ver_chislo").vw.setWidth((int) (0.1*width));
        views.get("ver_chislo").vw.setLeft((int) (0.88*width));
        ((LayoutBuilder.DesignerTextSizeMethod)views.get("ver_chislo").vw).setTextSize((float) (14*0.8 + Double.parseDouble(BA.NumberToString(diag_koef))));

        //ver_nadp_app
        views.get("ver_nadp_app").vw.setHeight((int) (0.04*height));
        views.get("ver_nadp_app").vw.setTop((int) (0.998*height-views.get("ver_nadp_app").vw.getHeight()));
        views.get("ver_nadp_app").vw.setWidth((int) (0.14*width));
        views.get("ver_nadp_app").vw.setLeft((int) (0.52*width));
        ((LayoutBuilder.DesignerTextSizeMethod)views.get("ver_nadp_app").vw).setTextSize((float) (14*0.8 + Double.parseDouble(BA.NumberToString(diag_koef))));

        //ver_chislo_app
        views.get("ver_chislo_app").vw.setHeight((int) (0.04*height));
        views.get("ver_chislo_app").vw.setTop((int) (0.998*height-views.get("ver_chislo_app").vw.getHeight()));
        views.get("ver_chislo_app").vw.setWidth((int) (0.1*width));
        views.get("ver_chislo_app").vw.setLeft((int) (0.66*width));
        ((LayoutBuilder.DesignerTextSizeMethod)views.get("ver_chislo_app").vw).setTextSize((float) (14*0.8 + Double.parseDouble(BA.NumberToString(diag_koef))));

        //chas
        views.get("chas").vw.setTop((int) ((l_minut_otstup+60+15+2+15-4)*(height*0.01)));
        views.get("chas").vw.setWidth((int) (24.5*(width*0.01)));
        views.get("chas").vw.setHeight((int) (15d/2*(height*0.01)));
        views.get("chas").vw.setLeft((int) (3*(width*0.01)));

        //l_2p
        views.get("l_2p").vw.setTop((int) ((l_minut_otstup+60+15+2+15-4)*(height*0.01)));
        views.get("l_2p").vw.setWidth((int) (24.5/4*(width*0.01)));
        views.get("l_2p").vw.setHeight((int) (15d/2*(height*0.01)));
        views.get("l_2p").vw.setLeft((int) ((3+24.5)*(width*0.01)));

        //minut
        views.get("minut").vw.setTop((int) ((l_minut_otstup+60+15+2+15-4)*(height*0.01)));
        views.get("minut").vw.setWidth((int) (24.5*(width*0.01)));
        views.get("minut").vw.setHeight((int) (15d/2*(height*0.01)));
        // chas covers 3% to 27.5% of width and l_2p adds 24.5/4 = 6.125%. minut therefore starts
        // at 33.625%, and the three abut without gaps.
        views.get("minut").vw.setLeft((int) ((3+24.5+24.5/4)*(width*0.01)));

        // otladka3
        views.get("otladka3").vw.setTop((int) (1.1*height));
        views.get("otladka3").vw.setWidth((int) (24.5*2*(width*0.01)));
        views.get("otladka3").vw.setHeight((int) ((15d/3+1)*(height*0.01)));
        views.get("otladka3").vw.setLeft(0);

        // priem
        views.get("priem").vw.setTop((int) (118*(height*0.01)));
        views.get("priem").vw.setWidth((int) (24.5*2*(width*0.01)));
        views.get("priem").vw.setHeight((int) ((15-8)*(height*0.01)));
        views.get("priem").vw.setLeft(0);

        // vneshnii_datch
        views.get("vneshnii_datch").vw.setTop((int) (127*(height*0.01)));
        views.get("vneshnii_datch").vw.setWidth((int) (24.5*2*(width*0.01)));
        views.get("vneshnii_datch").vw.setHeight((int) ((15-10)*(height*0.01)));
        views.get("vneshnii_datch").vw.setLeft(0);

        // razmer_shrifta
        views.get("razmer_shrifta").vw.setTop((int) ((l_minut_otstup+50+15+15-8)*(height*0.01)));
        // The top set just above works out to 61+50+15+15-8 = 133% of height.
        views.get("razmer_shrifta").vw.setWidth((int) (24.5*2*(width*0.01)));
        views.get("razmer_shrifta").vw.setHeight((int) (15*(height*0.01)));
        views.get("razmer_shrifta").vw.setLeft(0);

        // l_masterklap
        views.get("l_masterklap").vw.setTop((int) (1.33*height));
        // (15-5)/2-1 is integer arithmetic giving 4, so the height is 4% of height.
        views.get("l_masterklap").vw.setHeight((int) (((15-5)/2-1)*(height*0.01)));
        views.get("l_masterklap").vw.setLeft((int) (8*(width*0.01)));
        views.get("l_masterklap").vw.setWidth((int) ((24.5-16)*(width*0.01)));

        //peredach_dann_prbar
        views.get("peredach_dann_prbar").vw.setTop((int) (1.1*height-views.get("peredach_dann_prbar").vw.getHeight()));
        // This view's height is never set here. The top set just above therefore uses whatever
        // height the view already had, placing its bottom edge at 110% of height.
        views.get("peredach_dann_prbar").vw.setLeft((int) (0.01*width));

    }
}
