/*
 * Adds parameters to a URL's query string and keeps any fragment at the end. Both methods split
 * off the fragment from the last '#' and the query from the first '?' before it. They then build
 * '&name=value' pairs from the map, URL-encoding only the values through CodeUtil, and join path,
 * query and fragment again. appendQuery keeps every existing pair, while mergeQuery first drops
 * existing pairs whose name is a key of the map.
 */
package com.melnelor.common.util;

import java.util.Map;

/**
 * Url工具类
 *
 */
public class UrlUtil {
    /**
     * 追加地址参数
     *
     * @param url    原url
     * @param params 参数集合
     * @return 新的URL
     */
    public static String appendQuery(String url, Map<String, Object> params) {
        // An empty map or URL returns the input unchanged, so from here on the map has at least
        // one entry and the pair string is never empty.
        if (params == null || params.size() == 0 || url == null || url.length() == 0)
            return url;

        //1.处理url中的QUERY和FRAGMENT
        String query = null;
        String fragment = null;
        // The fragment is cut off first, keeping its '#', so a '?' inside it is never taken as the
        // start of the query.
        int idx = url.lastIndexOf("#");
        if (idx > -1) {
            fragment = url.substring(idx);
            url = url.substring(0, idx);
        }
        idx = url.indexOf("?");
        if (idx > -1) {
            query = url.substring(idx);
            url = url.substring(0, idx);
        }

        //2.处理url中的参数
        StringBuffer sb = new StringBuffer(64);
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            sb.append("&");
            sb.append(entry.getKey());
            sb.append("=");
            if (entry.getValue() != null) {
                sb.append(CodeUtil.urlEncode(entry.getValue().toString()));
            }
        }

        //3.拼接QUERY
        if (query != null && query.length() != 0) {
            // Example: '/p?a=1#top' with {b: 2} gives query '?a=1' and pairs '&b=2', so the result
            // is '/p?a=1&b=2#top'.
            query = query + sb.toString();
        } else {
            // substring(1) drops the leading '&' of the first pair, which always exists because
            // the map is not empty.
            query = "?" + sb.substring(1);
        }

        //4.拼接URL
        if (fragment == null) {
            url = url + query;
        } else {
            url = url + query + fragment;
        }

        //5.返回新的URL
        return url;
    }

    /**
     * 合并地址参数
     * <br>与appendQuery不同之处在于，mergeQuery会替换参数中相同名的内容
     *
     * @param url    原url
     * @param params 参数集合
     * @return 新的URL
     */
    public static String mergeQuery(String url, Map<String, Object> params) {
        if (params == null || params.size() == 0 || url == null || url.length() == 0)
            return url;

        //1.处理url中的QUERY和FRAGMENT
        String query = null;
        String fragment = null;
        int idx = url.lastIndexOf("#");
        if (idx > -1) {
            fragment = url.substring(idx);
            url = url.substring(0, idx);
        }
        StringBuffer sb = null;
        idx = url.indexOf("?");
        if (idx > -1) {
            query = url.substring(idx + 1);
            url = url.substring(0, idx);
            sb = new StringBuffer(query.length() + 64);
            String[] nvs = query.split("&");
            for (String nv : nvs) {
                // Empty segments and segments with no '=' are dropped, not kept.
                if (nv == null || nv.length() == 0)
                    continue;
                idx = nv.indexOf("=");
                if (idx == -1)
                    continue;

                String n = nv.substring(0, idx);
                // Names are compared with the map keys exactly as they appear in the URL, without
                // decoding.
                if (!params.containsKey(n)) {
                    sb.append("&");
                    sb.append(nv);
                }
            }
        } else {
            sb = new StringBuffer(64);
        }

        //2.处理url中的参数
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            // Map pairs go after the kept ones: '/p?a=1&b=2' with {a: 9} keeps '&b=2', adds '&a=9'
            // and gives '/p?b=2&a=9', so a replaced pair moves to the end.
            sb.append("&");
            sb.append(entry.getKey());
            sb.append("=");
            if (entry.getValue() != null) {
                sb.append(CodeUtil.urlEncode(entry.getValue().toString()));
            }
        }

        //3.拼接QUERY
        query = "?" + sb.substring(1);

        //4.拼接URL
        if (fragment == null) {
            url = url + query;
        } else {
            url = url + query + fragment;
        }

        //5.返回新的URL
        return url;
    }
}
