/*
 * Static bounds checks to run before indexing or inserting into a List or a Map; each returns
 * false instead of throwing for a null container or a negative index.
 */
package com.renmera.sdk.common.utils;

import java.util.List;
import java.util.Map;

/**
 * 
 * 类说明: 集合判断工具
 */
public class CollectionChecks {

    /**
     * 判断list不为NULL、index不为负数且list的size大于等于index
     */
    public static <T> boolean sizeBiggerThanAndEqual(List<T> list, int index) {
        // Accepts an index equal to size, so it fits an insert position: with size 3, index 3
        // passes.
        return list != null && index >= 0 && index <= list.size();
    }
    
    /**
     * 判断list不为NULL、index不为负数且list的个数大于输入整数
     */
    public static <T> boolean sizeBiggerThan(List<T> list, int index) {
		return list != null && index >= 0 && index < list.size();
	}
    
    /**
     * 判断是否是最后一个位置
     */
    public static <T> boolean isLastPos(List<T> arr, int idx) {
		if (arr != null && idx >= 0) {
			// An empty list gives size-1 = -1, which no non-negative idx can match, so the result
			// is false.
			if (idx == arr.size() - 1) {
				return true;
			}
		}
		return false;
	}
    
    
    
    /**
     * 判断map不为NULL、index不为负数且map的个数大于输入整数
     */
    public static boolean sizeBiggerThan(Map map, int index) {
		return map != null && index >= 0 && index < map.size();
	}    
    
    
}
