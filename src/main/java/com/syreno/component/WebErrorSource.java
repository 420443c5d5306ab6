/*
 * Reads the webview_error.html asset into a static string once, so the error page can be returned
 * later without reopening assets; getErrorSource gives an empty string if the read never ran or
 * failed.
 */
package com.syreno.component;

import com.midezo.flsdk.android.BaseActivity;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public class WebErrorSource {
    private static String errorSource;
    public static String getErrorSource(){
        // Returns empty rather than null before openErrorSource has run.
        if(errorSource==null)errorSource="";
        return errorSource;
    }
    public static void openErrorSource(){
        try {
            //获取assets文件里的html
            InputStreamReader inputReader = new InputStreamReader( BaseActivity.context.getResources().getAssets().open("webview_error.html"));
            BufferedReader bufReader = new BufferedReader(inputReader);
            // readLine strips line breaks and the loop joins lines with none, so the stored HTML
            // ends up as a single line.
            String Result="";
            String line="";
            while((line = bufReader.readLine()) != null) Result += line;
            bufReader.close();
            errorSource=Result;
        } catch (Exception e) {
            errorSource="";
            e.printStackTrace();
        }
    }
}
