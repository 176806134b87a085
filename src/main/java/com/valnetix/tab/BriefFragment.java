/*
 * Shows a product's details in a fragment, refreshed by a Handler loop. setProductData stores a
 * JSON string in a static field, from any caller and before or after the view exists. A timer
 * started in onCreateView re-parses that string every two seconds and fills the value TextViews.
 * The label TextViews are filled once in init from fixed indexes of KChartsModule.manyArray.
 * onDestroyView clears the Handler so the loop stops with the view.
 */
package com.valnetix.tab;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.valnetix.VCCHAIN.R;
import com.valnetix.VCCHAIN.kline.KChartsModule;

import org.json.JSONException;
import org.json.JSONObject;

public class BriefFragment extends Fragment {
    /**
     * Static, so every instance of the fragment reads the last product set, and the value survives
     * view recreation.
     */
    private static String exProduct;
    private TextView text_one, text_two, text_three, text_for, text_see, text_sve,
            text_fiv, text_night, text_nie;
    private TextView app_two, app_three, app_for, app_see,
            app_sve, app_fiv, app_night, app_nie;
    private Handler handler;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_three, container, false);
        // Must run before the timer starts, because newProduct writes to the views found here.
        init(view);

        // 定时刷新产品信息
        handler = new Handler();
        // Starts one second after the view is built, then reschedules itself every 2000 ms until
        // onDestroyView removes it.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                // Until setProductData has stored a non-empty string, ticks do nothing but
                // reschedule.
                if(exProduct != null && !exProduct.equals("")) {

                    newProduct();
                }
                // Rescheduling happens even when parsing fails, so a bad string is retried every
                // tick.
                handler.postDelayed(this, 2000);
            }

        }, 1000);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes every pending callback and message, ending the self-rescheduling loop so it does
        // not touch views of a destroyed layout.
        handler.removeCallbacksAndMessages(null);
    }

    private void init(View view) {
        text_one = view.findViewById(R.id.text_one);
        text_two = view.findViewById(R.id.text_two);
        text_three = view.findViewById(R.id.text_three);
        text_for = view.findViewById(R.id.text_for);
        text_see = view.findViewById(R.id.text_see);
        text_sve = view.findViewById(R.id.text_sve);
        text_fiv = view.findViewById(R.id.text_fiv);
        text_night = view.findViewById(R.id.text_night);
        text_nie = view.findViewById(R.id.text_nie);


        app_two = view.findViewById(R.id.app_two);
        app_three = view.findViewById(R.id.app_three);
        app_for = view.findViewById(R.id.app_for);
        app_see = view.findViewById(R.id.app_see);
        app_sve = view.findViewById(R.id.app_sve);
        app_fiv = view.findViewById(R.id.app_fiv);
        app_night = view.findViewById(R.id.app_night);
        app_nie = view.findViewById(R.id.app_nie);

        // Labels come from indexes 19 through 26 of manyArray, so that array has to be filled with
        // at least 27 entries before this fragment's view is built.
        app_two.setText(KChartsModule.manyArray.getString(19));
        app_three.setText(KChartsModule.manyArray.getString(20));
        app_for.setText(KChartsModule.manyArray.getString(21));
        app_see.setText(KChartsModule.manyArray.getString(22));
        app_sve.setText(KChartsModule.manyArray.getString(23));
        app_fiv.setText(KChartsModule.manyArray.getString(24));
        app_night.setText(KChartsModule.manyArray.getString(25));
        app_nie.setText(KChartsModule.manyArray.getString(26));
    }

    public static void setProductData(String product) {

        // Null or empty input is ignored, keeping the previous product rather than clearing it.
        if(product != null && !product.equals("")) {

            exProduct = product;
        }
    }

    private void newProduct() {
        try {

            // Each tick re-parses the whole string, even if it has not changed since the last
            // tick.
            JSONObject jsonObject = new JSONObject(exProduct);//转换成JSONOject 对象

            String name = jsonObject.getString("name");
            String coinCode = jsonObject.getString("coinCode");
            String issueTime = jsonObject.getString("issueTime");
            String totalNum = jsonObject.getString("totalNum");
            String stock = jsonObject.getString("stock");
            String crowdfundingPrice = jsonObject.getString("crowdfundingPrice");
            String writeBook = jsonObject.getString("writeBook");
            String officialWebsite = jsonObject.getString("officialWebsite");
            String blockBrowser = jsonObject.getString("blockBrowser");
            String productReferral = jsonObject.getString("productReferral");

            // For example name "Alpha" and coinCode "ALP" display as "Alpha(ALP)".
            text_one.setText(name + "(" + coinCode + ")");
            text_two.setText(issueTime);
            text_three.setText(totalNum);
            text_for.setText(stock);
            text_see.setText(crowdfundingPrice);

            // org.json's getString turns a JSON null into the text "null", so this check shows an
            // empty field instead of the word null.
            if(writeBook != null && !writeBook.equals("null")) {

                text_sve.setText(writeBook);
            } else {

                text_sve.setText("");
            }

            if(officialWebsite != null && !officialWebsite.equals("null")) {

                text_fiv.setText(officialWebsite);
            } else {

                text_fiv.setText("");
            }

            if(blockBrowser != null && !blockBrowser.equals("null")) {

                text_night.setText(blockBrowser);
            } else {

                text_night.setText("");
            }

            if(productReferral != null && !productReferral.equals("null")) {

                text_nie.setText(productReferral);
            } else {

                text_nie.setText("");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
