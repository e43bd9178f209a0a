/*
 * Holds a list of training phases with score details, exposed as public fields with no accessors
 * or checks.
 */
package com.lantedor.littacoach.model.response;

import java.util.List;

public class TrainPhaseResponse {
    public int code;
    public String msg;
    public List<TrainPhase> data;

    public static class TrainPhase{
        public int phaseId;
        public String phaseName;
        public String sportSummary;
        public int score;
        public String scoreDesc;
    }
}
