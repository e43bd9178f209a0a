// Stand-in for Tencent Interactive Whiteboard (com.tencent.teduboard.TEduBoardController). The board is
// a cloud-synced renderer that cannot run here: init reports onTEBInit, the render view is a blank
// view, and tool, colour, clear and reset calls are kept as state only.
package com.tencent.teduboard;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TEduBoardController {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final CopyOnWriteArrayList<TEduBoardCallback> callbacks = new CopyOnWriteArrayList<>();
    private final View renderView;
    private boolean dataSyncEnable;
    private boolean drawEnable = true;
    private int toolType;
    private String boardRatio;
    private TEduBoardColor brushColor;
    private TEduBoardColor backgroundColor;

    public TEduBoardController(Context context) {
        renderView = new View(context);
    }

    public static class TEduBoardAuthParam {
        public int sdkAppId;
        public String userId;
        public String userSig;

        public TEduBoardAuthParam(int sdkAppId, String userId, String userSig) {
            this.sdkAppId = sdkAppId;
            this.userId = userId;
            this.userSig = userSig;
        }
    }

    public static class TEduBoardColor {
        public int red;
        public int green;
        public int blue;
        public int alpha;

        public TEduBoardColor(int red, int green, int blue, int alpha) {
            this.red = red;
            this.green = green;
            this.blue = blue;
            this.alpha = alpha;
        }

        public TEduBoardColor(int argb) {
            this((argb >> 16) & 0xFF, (argb >> 8) & 0xFF, argb & 0xFF, (argb >>> 24) & 0xFF);
        }
    }

    public static class TEduBoardInitParam {
        public TEduBoardColor brushColor;
    }

    public static class TEduBoardTranscodeFileResult {
        public String title;
        public String resolution;
        public String url;
        public int pages;
        public int status;
        public int progress;
    }

    public static class ElementItem {
        public String elementId;
        public int type;
    }

    public interface TEduBoardCallback {
        void onTEBError(int code, String msg);

        void onTEBWarning(int code, String msg);

        void onTEBInit();

        void onTEBHistroyDataSyncCompleted();

        void onTEBSyncData(String data);

        void onTEBUndoStatusChanged(boolean canUndo);

        void onTEBRedoStatusChanged(boolean canRedo);

        void onTEBImageStatusChanged(String boardId, String url, int status);

        void onTEBSetBackgroundImage(String url);

        void onTEBAddImageElement(String url);

        void onTEBAddElement(String elementId, int type, String url);

        void onTEBDeleteElement(List<String> elementIds);

        void onTEBSelectElement(List<ElementItem> elementItemList);

        void onTEBMathGraphEvent(int code, String boardId, String graphId, String message);

        void onTEBZoomDragStatus(String fileId, int scale, int xOffset, int yOffset);

        void onTEBBackgroundH5StatusChanged(String boardId, String url, int status);

        void onTEBTextElementStatusChange(String status, String id, String value, int left, int top);

        void onTEBAddBoard(List<String> boardIds, String fileId);

        void onTEBDeleteBoard(List<String> boardIds, String fileId);

        void onTEBGotoBoard(String boardId, String fileId);

        void onTEBGotoStep(int currentStep, int totalStep);

        void onTEBRectSelected();

        void onTEBRefresh();

        void onTEBOfflineWarning(int count);

        void onTEBAddTranscodeFile(String fileId);

        void onTEBAddImagesFile(String fileId);

        void onTEBVideoStatusChanged(String fileId, int status, float progress, float duration);

        void onTEBAudioStatusChanged(String elementId, int status, float progress, float duration);

        void onTEBSnapshot(String path, int code, String msg);

        void onTEBH5PPTStatusChanged(int statusCode, String fid, String describeMsg);

        void onTEBTextElementWarning(String code, String message);

        void onTEBImageElementStatusChanged(int status, String currentBoardId, String imgUrl, String currentImgUrl);

        void onTEBDeleteFile(String fileId);

        void onTEBSwitchFile(String fileId);

        void onTEBFileUploadProgress(String path, int currentBytes, int totalBytes, int uploadSpeed, float percent);

        void onTEBFileUploadStatus(String path, int status, int errorCode, String errorMsg);

        void onTEBFileTranscodeProgress(String file, String errorCode, String errorMsg, TEduBoardTranscodeFileResult result);

        void onTEBH5FileStatusChanged(String fileId, int status);
    }

    public void addCallback(TEduBoardCallback callback) {
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void removeCallback(TEduBoardCallback callback) {
        callbacks.remove(callback);
    }

    /**
     * Only brushColor is taken from initParam; authParam and roomId are ignored and no history is
     * synced, so onTEBHistroyDataSyncCompleted, which the real board sends once history data has
     * been synced after init, never arrives here.
     */
    public void init(TEduBoardAuthParam authParam, int roomId, TEduBoardInitParam initParam) {
        if (initParam != null) {
            brushColor = initParam.brushColor;
        }
        mainHandler.post(() -> {
            for (TEduBoardCallback callback : callbacks) {
                callback.onTEBInit();
            }
        });
    }

    public void uninit() {
        callbacks.clear();
    }

    public View getBoardRenderView() {
        return renderView;
    }

    public void setDataSyncEnable(boolean enable) {
        dataSyncEnable = enable;
    }

    public void setBoardRatio(String ratio) {
        boardRatio = ratio;
    }

    public void setToolType(int type) {
        toolType = type;
    }

    public void setBrushColor(TEduBoardColor color) {
        brushColor = color;
    }

    public void setGlobalBackgroundColor(TEduBoardColor color) {
        backgroundColor = color;
    }

    public void setDrawEnable(boolean enable) {
        drawEnable = enable;
    }

    /**
     * Empty body: nothing is erased and no field changes, while the real SDK clears the current
     * board's drawings, and its background too when clearBackground is true.
     */
    public void clear(boolean clearBackground) {
    }

    /**
     * Empty body: the real SDK resets the whole board and deletes its pages and files; here the
     * board state is left as it was.
     */
    public void reset() {
    }
}
