/*
 * Plain data holder for an action's analysis: an id and overall score, plus key points that each
 * carry a score, a body-part name and an x/y coordinate.
 */
package com.lantedor.littacoach.ui.comment;

import java.util.List;

public class ActionAnalysis {

    private String id;
    private float score;
    private List<KeyPoint> keyPoints;

    public static class KeyPoint {

        private float score;
        private String bodyPart;
        private Coordinate coordinate;

        public static class Coordinate {
            private float x;
            private float y;
        }

    }

}
