/*
 * Event classes that the response-handling code posts on the shared event bus for listeners to
 * react to. BaseApiEvent and its three subclasses carry the request, the response, an optional
 * exception and the URL; the subclass tells listeners whether JSON parsing, the network request or
 * conversion to the callback's type failed. The other five classes carry just an ApiResponse, or
 * nothing for CloseAppEvent. ApiResponseHelper posts them when a response's act or code calls for
 * re-login, closing or updating the app, a tip dialog, or voice verification.
 */
package com.renmera.net.exception;

import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;

import java.lang.reflect.Type;

public class ApiEvents {

    public static class BaseApiEvent {
        /**
         * These fields are package-private and have no setters, so code outside this package sets
         * them only through the constructors; the no-argument constructor leaves all four null.
         */
        ApiRequest apiRequest;
        ApiResponse apiResponse;
        Exception exception;
        String apiURL;

        public BaseApiEvent() {

        }

        /**
         * Leaves exception and apiURL null; CallbackHandler uses this form to carry a successfully
         * parsed response to the main thread.
         */
        public BaseApiEvent(ApiRequest apiRequest, ApiResponse apiResponse) {
            this.apiRequest = apiRequest;
            this.apiResponse = apiResponse;
        }

        public BaseApiEvent(ApiRequest apiRequest, ApiResponse apiResponse, Exception exception, String apiURL) {
            this.apiRequest = apiRequest;
            this.apiResponse = apiResponse;
            this.exception = exception;
            this.apiURL = apiURL;
        }

        public ApiRequest getApiRequest() {
            return apiRequest;
        }

        public ApiResponse getApiResponse() {
            return apiResponse;
        }

        public String getApiURL() {
            return apiURL;
        }

        public Exception getException() {
            return exception;
        }
    }

    public static class JsonParseFailEvent extends BaseApiEvent {

        public JsonParseFailEvent(ApiRequest apiRequest, ApiResponse apiResponse, Exception exception, String apiURL) {
            super(apiRequest, apiResponse, exception, apiURL);
        }
    }

    public static class RequestFailEvent extends BaseApiEvent {

        public RequestFailEvent(ApiRequest apiRequest, ApiResponse apiResponse, Exception exception, String apiURL) {
            super(apiRequest, apiResponse, exception, apiURL);
        }
    }

    public static class TypeParseFailEvent extends BaseApiEvent {
        Type type;

        public Type getType() {
            return type;
        }

        /**
         * The argument order differs from the base constructor: apiURL comes before type, and
         * exception comes last.
         */
        public TypeParseFailEvent(ApiRequest apiRequest, ApiResponse apiResponse, String apiURL, Type type, Exception exception) {
            super(apiRequest, apiResponse, exception, apiURL);
            this.type = type;
        }
    }

    public static class ReLoginEvent {
        ApiResponse apiResponse;

        public ReLoginEvent(ApiResponse apiResponse) {
            this.apiResponse = apiResponse;
        }

        public ApiResponse getApiResponse() {
            return apiResponse;
        }
    }

    public static class CloseAppEvent {
        public CloseAppEvent() {

        }
    }

    public static class UpdateAppEvent {
        ApiResponse apiResponse;

        public UpdateAppEvent(ApiResponse apiResponse) {
            this.apiResponse = apiResponse;
        }

        public ApiResponse getApiResponse() {
            return apiResponse;
        }
    }

    public static class ShowDialogTipsEvent {
        ApiResponse apiResponse;

        public ShowDialogTipsEvent(ApiResponse apiResponse) {
            this.apiResponse = apiResponse;
        }

        public ApiResponse getApiResponse() {
            return apiResponse;
        }
    }

    /**
     * 风控语音验证
     */
    public static class RiskVoiceVerifyEvent {
        ApiResponse apiResponse;

        public RiskVoiceVerifyEvent(ApiResponse apiResponse) {
            this.apiResponse = apiResponse;
        }

        public ApiResponse getApiResponse() {
            return apiResponse;
        }
    }
}
