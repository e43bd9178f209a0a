/*
 * A titled group of action tips that implements the widget-level ActionItem interface. It reports
 * its title, a fixed type of 2 and empty content, while the tips themselves sit in actionList as
 * bean ActionItem objects.
 */
package com.lantedor.live2.bean;

import androidx.annotation.NonNull;

import java.util.List;

public class ActionGroup implements com.lantedor.live2.widget.ActionItem {
    /**
     * title : 镜头
     * actionList : [{"title":"1.1   镜头整体尽量居中","desc":"镜头整体展示身体，应尽量居中，能看到头顶到脚底，和左右两侧。（瑜伽镜头应该是斜45°）","isPreview":false},{"title":"1.2   指导时尽量正对镜头","desc":"课程指导尽量正对镜头，即使做瑜伽、侧身平板支撑等侧向动作，也应该调整身位，将正面对着镜头，而不是镜像或侧向展示动作。","isPreview":true},{"title":"1.3 镜头不要局限在评分区域","desc":"镜头应大量展示身体全貌，而不是围绕在四周，不应指导50%的画面处于评分区域内。","isPreview":true,"score":"0"}]
     */

    private String title;

    /**
     * The unqualified ActionItem resolves to the bean class in this package, not to the interface
     * implemented above.
     */
    private List<ActionItem> actionList;

    public List<ActionItem> getActionList() {
        return actionList;
    }

    public String getTitle() {
        return title;
    }

    public void setActionList(List<ActionItem> actionList) {
        this.actionList = actionList;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @NonNull
    @Override
    public String descTitle() {

        return this.title;
    }

    @Override
    public int getActionType() {
        // Constant for every group, whatever its fields hold.
        return 2;
    }

    @NonNull
    @Override
    public String descContent() {
        // Groups carry no text of their own; their content is in actionList.
        return "";
    }
}
