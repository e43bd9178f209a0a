/*
 * Wraps a coach speech response whose data bundles three optional parts: an applet card (cover,
 * path, title), a speech clip (duration and url) and a plain h5Url. Nothing here fills defaults,
 * so each part and the data object itself may be null and must be checked by callers.
 */
package com.lantedor.littacoach.ui.course.bean;

import com.lantedor.littacoach.model.bean.BaseResponse;

public class CoachSpeechRsp extends BaseResponse {
    public static class CoachSpeechData {
        /**
         * Applet card fields, held as plain strings with no checks.
         */
        public static class AppletModel {
            private String cover;
            private String path;
            private String title;

            public String getCover() {
                return cover;
            }

            public String getPath() {
                return path;
            }

            public String getTitle() {
                return title;
            }

            public void setCover(String cover) {
                this.cover = cover;
            }

            public void setPath(String path) {
                this.path = path;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }

        /**
         * An audio clip reference: its url and duration.
         */
        public static class SpeechModel {
            /**
             * Boxed Integer, so it can be null; unboxing it into an int throws
             * NullPointerException when it is absent.
             */
            private Integer duration;
            private String url;

            public Integer getDuration() {
                return duration;
            }

            public String getUrl() {
                return url;
            }

            public void setDuration(Integer duration) {
                this.duration = duration;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }

        /**
         * Null when the response has no applet part.
         */
        private AppletModel appletModel;
        /**
         * Null when the response has no speech part.
         */
        private SpeechModel coachSpeechModel;
        private String h5Url;

        public AppletModel getAppletModel() {
            return appletModel;
        }

        public SpeechModel getCoachSpeechModel() {
            return coachSpeechModel;
        }

        public String getH5Url() {
            return h5Url;
        }

        public void setAppletModel(AppletModel appletModel) {
            this.appletModel = appletModel;
        }

        public void setCoachSpeechModel(SpeechModel coachSpeechModel) {
            this.coachSpeechModel = coachSpeechModel;
        }

        public void setH5Url(String h5Url) {
            this.h5Url = h5Url;
        }
    }

    private CoachSpeechData data;

    public CoachSpeechData getData() {
        return data;
    }

    public void setData(CoachSpeechData data) {
        this.data = data;
    }
}
