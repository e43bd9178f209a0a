/*
 * Builds DatamationRecords stamped with the current time and a random four-digit suffix, through
 * one static method on a class that cannot be instantiated.
 */
package com.lantedor.datamation;

import java.util.Map;
import java.util.Random;

public class DatamationRecordFactory {

    private DatamationRecordFactory(){
    }

    public static DatamationRecord createBaseRecord(String roomId, String roomNo, String userId, String groupId, String elementId, Map eventData, String tag) {
        String localTime = String.valueOf(System.currentTimeMillis());
        // nextInt(9000) gives 0 to 8999, so rand is 1000 to 9999 and always four digits; for
        // example, localTime 123 with rand 4567 gives id 1234567.
        String rand = String.valueOf(new Random().nextInt(9000) + 1000);
        String id = localTime + rand;
        return new DatamationRecord(id, localTime, roomId, roomNo, userId, new DatamationRecord.EventInfo(groupId, elementId), eventData, tag, rand);
    }
}
