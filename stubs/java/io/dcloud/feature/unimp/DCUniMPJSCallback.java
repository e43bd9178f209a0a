// Stand-in for DCloud uni-app SDK's DCUniMPJSCallback: answers a mini program's event.
package io.dcloud.feature.unimp;

public class DCUniMPJSCallback {
    private Object answer;

    public void invoke(Object data) {
        answer = data;
    }

    /** The last answer given (what the mini program would receive). */
    public Object getAnswer() {
        return answer;
    }
}
