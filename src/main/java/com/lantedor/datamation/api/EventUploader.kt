/*
 * Sends a batch of recorded events to a remote RPC method in a single POST. trackEvent turns each
 * record into a flat map of fields and groups those maps with the coach id under requestData. It
 * then passes the params and the caller's callback to the shared ApiFactory instance. The returned
 * Call lets the caller track or cancel the request.
 */
package com.lantedor.datamation.api

import android.util.Log
import com.renmera.net.ApiCallback
import com.renmera.net.factory.ApiFactory
import com.lantedor.datamation.DatamationRecord
import com.lantedor.datamation.SourceConfig
import okhttp3.Call
import org.json.JSONException

object EventUploader {

    private const val TAG = "DatamationApi"

    fun trackEvent(coachId: String, records: Map<String, DatamationRecord>, callBack: ApiCallback<String>): Call {
        val rpcApiInfo = RpcApiInfo("com.lantedor.monitor.api.front.ClassRoomSopApi", "trackEvent", "v2")
        val params: MutableMap<String, Any?> = HashMap()
        val requestData: MutableMap<String, Any?> = HashMap()
        requestData["coachId"] = coachId
        val events: MutableList<MutableMap<String, Any?>> = ArrayList()
        // Only the map's values are sent and the keys are dropped. The events follow the map's
        // iteration order.
        for (record in records.values) {
            val event: MutableMap<String, Any?> = HashMap()
            event["ts"] = record.localTime
            event["source"] = SourceConfig.SOURCE
            event["tag"] = record.tag
            event["groupId"] = record.eventInfo?.groupId
            event["elementId"] = record.eventInfo?.elementId
            event["roomNo"] = record.roomNo
            event["roomId"] = record.roomId
            event["userId"] = record.userId
            // If reading eventData throws JSONException, the event is still sent without an
            // eventData entry.
            try {
                Log.i(TAG, "trackEvent: ${record.eventData}")
                event["eventData"] = record.eventData
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            event["rand"] = record.rand
            events.add(event)
        }
        requestData["events"] = events
        params["requestData"] = requestData
        params["userId"] = ""
        return ApiFactory.getInstance().post(rpcApiInfo, params, callBack)
    }
}
