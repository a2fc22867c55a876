/*
 * Extracts the raw text of a JSON object value by key, using plain string search and brace
 * counting. It also parses a JSON string into a map, returning null instead of failing.
 */
package com.rentetia.json;

import com.rentetia.utils.FileUtil;

import java.io.File;
import java.io.IOException;
import java.util.Map;

/**
 * 解析json字符串
 */
public class JsonStringUtil {
    /**
     * 根据关键字,获取json字符串
     */
    public static String getJsonString(String key,String context){
        String result = context;
        if (key == null || key.trim().equals("")){
            throw new JsonParseException("解析json字符串出错,关键字[%s] 不正确!",key);
        }
        // Matches only the quoted key followed directly by a colon, and only its first occurrence.
        // The text after the colon must start with '{' for the result to pass the check below.
        key="\"" + key  + "\":";
        int count = 0;
        if (context.contains(key)){
            context = context.substring(context.indexOf(key)+key.length());
        } else {
            throw new JsonParseException("解析json字符串出错,关键字[%s] 不存在!",key);
        }
        // Counts braces from the start of the value and cuts at the brace that closes the first
        // one; for example, {"a":{"b":1}},"x":2} yields {"a":{"b":1}}. Braces inside string values
        // are counted too.
        for (int i = 0; i < context.length(); i++){
            if (context.charAt(i) == '{'){
                count ++;
            }
            if (context.charAt(i) == '}'){
                count --;
                if (count == 0){
                    result = context.substring(0,i+1);
                    break;
                }
            }
        }
        if (result.startsWith("{") && result.endsWith("}")){
            return result;
        } else {
            throw new JsonParseException("解析json字符串出错,不正确!");
        }
    }

    /**
     * 获取json的数据
     */
    public static Map<String, Object> getJsonData(String context){
        // Blank input and any parse error both return null, so callers cannot tell the two apart.
        if (context == null || context.trim().equals("")){
            return null;
        }
        try {
            return JsonParseUtil.parse(context);
        } catch (Exception e) {
            return null;
        }
    }

    public static void main(String[] ags){
        String path = "F:\\prt.data";
        try {
            String context = FileUtil.readFileToString(new File(path),"UTF-8");
            context = getJsonString("printer",context);
            System.out.println(context);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
