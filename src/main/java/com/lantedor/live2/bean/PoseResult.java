/*
 * Pose-detection result: a code, a body listing key points, and the image width and height.
 */
package com.lantedor.live2.bean;

import java.util.List;

public class PoseResult {

    private String code;
    private PoseBody body;
    /**
     * Boxed Integer, so a missing value is null and unboxing it to int throws.
     */
    private Integer width;
    private Integer height;

    public String getCode() {
        return code;
    }

    public PoseBody getBody() {
        return body;
    }

    public Integer getWidth() {
        return width;
    }

    public Integer getHeight() {
        return height;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setBody(PoseBody body) {
        this.body = body;
    }

    public void setWidth(Integer width) {
        this.width = width;
    }

    public void setHeight(Integer height) {
        this.height = height;
    }

    public static class PoseBody {
        private List<KeyPoint> keyPoints;

        public List<KeyPoint> getKeyPoints() {
            return keyPoints;
        }

        public void setKeyPoints(List<KeyPoint> keyPoints) {
            this.keyPoints = keyPoints;
        }


        /**
         * One detected point; coordinates and score are Strings, so callers parse them before
         * doing arithmetic.
         */
        public static class KeyPoint {

            /**
             * Nothing in the class ties x and y to width and height; their scale depends on the
             * producer.
             */
            private String x;
            private String y;
            // confidence score of the key point
            private String s;

            public String getX() {
                return x;
            }

            public void setX(String x) {
                this.x = x;
            }

            public String getY() {
                return y;
            }

            public void setY(String y) {
                this.y = y;
            }

            public String getS() {
                return s;
            }

            public void setS(String s) {
                this.s = s;
            }
        }
    }
}
