// Page side of the app's JS bridge (WebViewJsBridge on the Java side).
// A page calls LeFitWebViewJavascriptBridge.callHandler(name, data, callback) and answers the
// app's calls through registerHandler(name, handler). Messages are JSON objects with
// handlerName, data and callbackId, or, for an answer, responseId and responseData.
// The page queues its messages and loads lefit://__LEFIT_QUEUE_MESSAGE__ in a hidden frame; the
// app then takes the queue with _fetchQueue() (or _fetchQueueEx() through injectedObject) and
// sends its own messages into _handleMessageFromObjC.
;(function () {
    if (window.LeFitWebViewJavascriptBridge) {
        return;
    }
    var CUSTOM_PROTOCOL_SCHEME = 'lefit';
    var QUEUE_HAS_MESSAGE = '__LEFIT_QUEUE_MESSAGE__';

    var sendMessageQueue = [];
    var messageHandlers = {};
    var responseCallbacks = {};
    var uniqueId = 1;
    var messagingIframe = null;

    function registerHandler(handlerName, handler) {
        messageHandlers[handlerName] = handler;
    }

    function callHandler(handlerName, data, responseCallback) {
        if (arguments.length === 2 && typeof data === 'function') {
            responseCallback = data;
            data = null;
        }
        _doSend({ handlerName: handlerName, data: data }, responseCallback);
    }

    function _doSend(message, responseCallback) {
        if (responseCallback) {
            var callbackId = 'cb_' + (uniqueId++) + '_' + new Date().getTime();
            responseCallbacks[callbackId] = responseCallback;
            message.callbackId = callbackId;
        }
        sendMessageQueue.push(message);
        if (!messagingIframe && typeof document !== 'undefined' && document.createElement) {
            messagingIframe = document.createElement('iframe');
            messagingIframe.style.display = 'none';
            document.documentElement.appendChild(messagingIframe);
        }
        if (messagingIframe) {
            messagingIframe.src = CUSTOM_PROTOCOL_SCHEME + '://' + QUEUE_HAS_MESSAGE;
        }
    }

    function _fetchQueue() {
        var messageQueueString = JSON.stringify(sendMessageQueue);
        sendMessageQueue = [];
        return messageQueueString;
    }

    function _fetchQueueEx() {
        window.injectedObject.returnValue(_fetchQueue());
    }

    function _dispatchMessageFromObjC(messageJSON) {
        var message = JSON.parse(messageJSON);
        if (message.responseId) {
            var responseCallback = responseCallbacks[message.responseId];
            if (!responseCallback) {
                return;
            }
            delete responseCallbacks[message.responseId];
            responseCallback(message.responseData);
            return;
        }
        var callback = null;
        if (message.callbackId) {
            var callbackResponseId = message.callbackId;
            callback = function (responseData) {
                _doSend({ responseId: callbackResponseId, responseData: responseData });
            };
        }
        var handler = messageHandlers[message.handlerName];
        if (handler) {
            handler(message.data, callback);
        }
    }

    function _handleMessageFromObjC(messageJSON) {
        _dispatchMessageFromObjC(messageJSON);
    }

    window.LeFitWebViewJavascriptBridge = {
        registerHandler: registerHandler,
        callHandler: callHandler,
        _fetchQueue: _fetchQueue,
        _fetchQueueEx: _fetchQueueEx,
        _handleMessageFromObjC: _handleMessageFromObjC
    };

    // Pages that set up before the script arrived put their callbacks in WVJBCallbacks.
    var callbacks = window.WVJBCallbacks;
    delete window.WVJBCallbacks;
    if (callbacks) {
        for (var i = 0; i < callbacks.length; i++) {
            callbacks[i](window.LeFitWebViewJavascriptBridge);
        }
    }
})();
