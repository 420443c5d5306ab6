/*
 * Swaps null results for empty defaults: a null string becomes an empty string, a null list a new
 * ArrayList and a null map a new HashMap. A non-null argument is returned as the same object, so
 * callers that change it change the caller's original.
 */
package com.syreno.component;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description : 确保回来的数据的非空
 */
public class DataGuaranteeHelper {


    /**
     * Strings need no extra handling beyond this single null check.
     */
    public static String dataVerify(String data_str){
        if(data_str==null)
            return "";
        else
            return data_str;
    }

    public static boolean dataVerify(boolean data_boolean){
        Boolean data_boolean2 =data_boolean;
        if (data_boolean2 ==null)
            return false;
        else
            return data_boolean;
    }

    public static double dataVerify(double data_double){
        Double data_double2 =data_double;
        if (data_double2 ==null)
            return 0d;
        else
            return data_double;
    }

    public static float dataVerify(float data_float){
        Float data_float2 =data_float;
        if (data_float2 ==null)
            return 0f;
        else
            return data_float;
    }
    public static int dataVerify(int data_int){
        Integer data_int2 =data_int;
        if (data_int2 ==null)
            return 0;
        else
            return data_int;
    }

    /**
     * Raw List in and out, so element types are not checked; the empty ArrayList is new on each
     * call.
     */
    public static List dataVerify(List data_list){
        if (data_list == null)
            return new ArrayList();
        else
            return data_list;
    }

    public static Map<String, Object> dataVerify(Map<String, Object> data_map){
        if (data_map == null)
            return new HashMap();
        else
            return data_map;
    }


}
