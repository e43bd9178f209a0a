package com.lantedor.littacoach.ui.promotion.bean;

import com.lantedor.littacoach.model.bean.BaseResponse;

import java.util.List;

/**
 * Tabs of the community page (CommunityApi.getTabList). type "1" is the notes tab, "2" a school's
 * training tab (id is the school id).
 */
public class CommunityTabBean extends BaseResponse {
    private List<CommunityTabItem> data;

    public List<CommunityTabItem> getData() {
        return data;
    }

    public static class CommunityTabItem {
        private String id;
        private String name;
        private String type;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getType() {
            return type;
        }
    }
}
