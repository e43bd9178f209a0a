/*
 * Converts request input into flat string maps and JSON object strings. parseDataParams reads
 * either a map or an object's fields by reflection, and turns non-string values into JSON text
 * with fastjson. excludeField decides which names never reach the payload. converMapToDataStr
 * hand-builds a JSON object from a string map, and convertToApiRequest chains the two to fill both
 * forms of an ApiRequest.
 */
package com.renmera.net.api;

import com.alibaba.fastjson.JSON;
import com.renmera.sdk.common.utils.SdkLogger;
import com.renmera.sdk.common.utils.StringUtils;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Api工具类
 */
public class ReflectUtil {
    private static final String TAG = "ApiSDK.ReflectUtil";

    /**
     * Skips the name check; convertToApiRequest passes it a map that parseDataParams has already
     * filtered.
     */
    public static String converMapToDataStr(Map<String, String> params) {
        return converMapToDataStr(params, false);
    }

    /**
     * Skips null keys and null values, and also excluded names when checkFiledName is set. Strings
     * are kept as is and anything else becomes its JSON text, so the Integer 3 is stored as "3".
     */
    private static Map<String, String> converObjectMapToStringMap(Map<String, Object> inputParams, boolean checkFiledName) {
        Map<String, String> outParams = new HashMap<>();
        if (null == inputParams || inputParams.isEmpty()) {
            return outParams;
        }

        Set<Map.Entry<String, Object>> set = inputParams.entrySet();
        for (Map.Entry<String, Object> entry : set) {
            String fieldName = entry.getKey();
            Object object = entry.getValue();

            if (null == fieldName || null == object) {
                continue;
            }
            if (checkFiledName && excludeField(fieldName)) {
                continue;
            }
            if (object instanceof String) {
                outParams.put(fieldName, (String) object);
            } else {
                outParams.put(fieldName, JSON.toJSONString(object));
            }
        }

        return outParams;
    }

    /**
     * @param isCheck true: 需要对字段名进行校验, 以过滤掉特殊字段.
     *                false: 不需要对字段名进行校验
     */
    public static String converMapToDataStr(Map<String, String> params, boolean isCheck) {
        // Writes each entry as key:value plus a comma, then trims the last comma; {a=1, b=x} gives
        // {"a":"1","b":"x"}, in the map's iteration order. If every entry is skipped, sb is still
        // "{" and the result is "{}".
        StringBuilder sb = new StringBuilder("{");
        if (params != null && params.size() > 0) {
            Set<Map.Entry<String, String>> set = params.entrySet();
            for (Map.Entry<String, String> entry : set) {
                String fieldName = entry.getKey();
                String fieldVal = entry.getValue();
                convertKeyValue(fieldName, fieldVal, sb, isCheck);
            }

            // A length above 1 means at least one entry was written, so the final character is the
            // trailing comma.
            int endIndex = sb.length();
            if (endIndex > 1) {
                sb.deleteCharAt(endIndex - 1);
            }
        }
        sb.append("}");
        return sb.toString();
    }

    private static void convertKeyValue(String paramKey, String paramVal, StringBuilder sb, boolean isCheck) {
        if (StringUtils.isBlank(paramKey)) {
            return;
        }
        if (null == paramVal) {
            return;
        }
        if (isCheck && excludeField(paramKey)) {
            return;
        }
        // 先拼到临时串中, 转换失败时不会写入部分内容
        StringBuilder entrySb = new StringBuilder();
        try {
            // Key and value are both JSON-quoted and escaped, so every value is emitted as a JSON
            // string, even "12" or "true".
            sb.append(entrySb.append(JSON.toJSONString(paramKey)).append(":").append(JSON.toJSONString(paramVal)).append(","));
        } catch (Exception e) {
            new SdkLogger(TAG).append("[converMapToDataStr] convert key=").append(paramKey)
                    .append(",value=").append(paramVal).append(" to dataStr error.").e(e);
        }
    }

    /**
     * A null input gives an empty request with data and dataParams both null; otherwise both
     * describe the same entries.
     */
    public static ApiRequest convertToApiRequest(Object inputObjectDo) {
        ApiRequest apiRequest = new ApiRequest();
        if (null == inputObjectDo) {
            return apiRequest;
        }

        Map<String, String> paramMap = parseDataParams(inputObjectDo);
        String dataStr = converMapToDataStr(paramMap);
        apiRequest.setDataParams(paramMap);
        apiRequest.setData(dataStr);

        return apiRequest;
    }

    /**
     * With isIgnorePublicParams set, a name already in the map is skipped, so values from the
     * declared-field pass win over the public-field pass.
     */
    private static boolean excludeField(String fieldName, HashMap<String, String> apiInfoMap, boolean isIgnorePublicParams) {
        if (excludeField(fieldName)) {
            return true;
        }
        if (isIgnorePublicParams) {
            if (apiInfoMap.containsKey(fieldName)) {
                return true;   //跳过已经取到的同名字段
            }
        }
        return false;
    }

    /**
     * Uses the runtime class, so for a subclass only its own declared fields plus public fields
     * are read, and ApiInfo's protected fields are left out.
     */
    public static Map<String, String> parseDataParams(ApiInfo apiInfo) {
        if (null == apiInfo) {
            return new HashMap<>();
        }
        Class doClazz = apiInfo.getClass();
        return parseFields(apiInfo, doClazz);
    }

    /**
     * Declared fields of this class, of any visibility and including static ones, are read first.
     * Public fields, including inherited ones, are added next unless the name is already present.
     * Inherited non-public fields never appear.
     */
    private static Map<String, String> parseFields(Object objectDo, Class doClazz) {
        HashMap<String, String> doMap = new HashMap<>();
        Field[] declaredFields = doClazz.getDeclaredFields();
        parseFieldsToMap(objectDo, declaredFields, doMap, false);

        Field[] fields = doClazz.getFields();
        parseFieldsToMap(objectDo, fields, doMap, true);

        return doMap;
    }

    private static void parseFieldsToMap(Object objectDo, Field[] fields, HashMap<String, String> doMap, boolean isIgnorePublicParams) {
        if (null == fields || fields.length == 0) {
            return;
        }
        String fieldName = null;
        for (int i = 0; i < fields.length; i++) {
            Object fieldVal = null;
            try {
                fieldName = fields[i].getName();
                if (excludeField(fieldName, doMap, isIgnorePublicParams)) {
                    continue;
                }
                // Lets private fields be read; if this or get throws, the error is logged,
                // fieldVal stays null and the field is skipped.
                fields[i].setAccessible(true);
                fieldVal = fields[i].get(objectDo);
            } catch (Throwable ex) {
                SdkLogger.e(TAG, "get biz param error through reflection.", ex);
            }

            // Null values are dropped, so a null field is absent from the map rather than mapped
            // to "null".
            if (null == fieldVal) {
                continue;
            }

            try {
                if (fieldVal instanceof String) {
                    doMap.put(fieldName, fieldVal.toString());
                } else {
                    doMap.put(fieldName, JSON.toJSONString(fieldVal));
                }
            } catch (Throwable ex) {
                SdkLogger.e(TAG, "transform biz param to json string error.", ex);
            }
        }
    }

    /**
     * 过滤生成数据串或数据MAP的字段.
     * 注意: 规则: 包含'$'的字段及下列字段名将被过滤掉.
     *
     * @return ture: 忽略,没必要出现在dataJson中的字段.
     */
    public static boolean excludeField(String fieldName) {
        if (fieldName.indexOf("$") != -1) { //包括java编译生成的数据（动态添加的）
            return true;
        }

        if ("API_NAME".equals(fieldName)) {
            return true;
        }
        if ("API_VERSION".equals(fieldName)) {
            return true;
        }
        if ("NEED_LOGIN".equals(fieldName)) {
            return true;
        }
        if ("serialVersionUID".equals(fieldName)) {
            return true;
        }
        // Only this name is compared ignoring case, so "originalJson" is excluded but "api_name"
        // is not.
        if ("ORIGINALJSON".equalsIgnoreCase(fieldName)) {
            return true;
        }

        return false;
    }

    public static Map<String, String> parseDataParams(Object inputObjectDo) {
        if (null == inputObjectDo) {
            return new HashMap<>();
        }
        // Map input is filtered by name and converted entry by entry; any other object is read
        // field by field.
        if (inputObjectDo instanceof Map) {
            return converObjectMapToStringMap((Map<String, Object>) inputObjectDo, true);
        }
        Class doClazz = inputObjectDo.getClass();
        return parseFields(inputObjectDo, doClazz);
    }
}
