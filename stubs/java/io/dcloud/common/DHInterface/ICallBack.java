// Stand-in for DCloud uni-app SDK's callback of releaseWgtToRunPath: type 1 is success.
package io.dcloud.common.DHInterface;

public interface ICallBack {
    void onCallBack(int type, Object data);
}
