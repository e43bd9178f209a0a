/*
 * Serializable bean holding a post's topic as a nested id and name pair, with plain getters and
 * setters and no checks, so either field may be null.
 */
package com.renmera.share.sharepic.bean;

import java.io.Serializable;

/**
 * A community post made from a share picture; its topic goes to the post page.
 */
public class FeedBean implements Serializable {
    private FeedTopicBean feedTopicBean;

    public FeedTopicBean getFeedTopicBean() {
        return feedTopicBean;
    }

    public void setFeedTopicBean(FeedTopicBean feedTopicBean) {
        this.feedTopicBean = feedTopicBean;
    }

    /**
     * Static, so it serializes without a reference to an outer FeedBean; its two String fields
     * keep it Serializable.
     */
    public static class FeedTopicBean implements Serializable {
        private String topicId;
        private String topicName;

        public String getTopicId() {
            return topicId;
        }

        public void setTopicId(String topicId) {
            this.topicId = topicId;
        }

        public String getTopicName() {
            return topicName;
        }

        public void setTopicName(String topicName) {
            this.topicName = topicName;
        }
    }
}
