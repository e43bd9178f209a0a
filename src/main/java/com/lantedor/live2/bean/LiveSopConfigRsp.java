/*
 * Live-session SOP configuration: scoring models for phases, classes and actions, an anchor,
 * closing text, and allowed duration and repeat-count options. Phase models are read only through
 * getPhaseScoreModel, which picks one by class category.
 */
package com.lantedor.live2.bean;

import com.lantedor.live.bean.response.LiveBaseRsp;

import java.util.List;

public class LiveSopConfigRsp extends LiveBaseRsp {
    private static final long serialVersionUID = 900266631008718659L;

    public SopConfigData data;

    public static class SopConfigData {
        /**
         * Private with no own getter; reached only through getPhaseScoreModel.
         */
        private PhaseScore sopRpeScoreModel;
        private PhaseScore sopGdClassScoreModel;

        private PhaseScore phaseScoreModel;
        public SopClassScore sopClassScoreModel;
        public SopActionScore sopActionScoreModel;
        public String anchor;
        public EndDocModel endDocModel;
        public List<String> durationRangeList;
        public List<String> repeatTimesRangeList;

        // class category 3 uses the GD class scoring model
        public PhaseScore getPhaseScoreModel(int classCategory) {
            // Any other value, including 0 or negatives, returns the RPE model; either result is
            // null when the server omitted it.
            if (3 == classCategory) {
                return this.sopGdClassScoreModel;
            } else {
                return this.sopRpeScoreModel;
            }
        }

        public void setPhaseScoreModel(PhaseScore phaseScoreModel) {
            this.phaseScoreModel = phaseScoreModel;
        }
    }

    public static class EndDocModel {
        public String content;
        public String title;
    }

    /**
     * Same shape as PhaseScore: a description plus a list of ScoreItem options.
     */
    public static class SopClassScore {
        public String describe;
        public List<ScoreItem> rpeScoreModelList;
    }

    public static class SopActionScore {
        public String describe;
        public List<ScoreItem> actionScoreModelList;
    }

    public static class PhaseScore {
        public String describe;
        public List<ScoreItem> rpeScoreModelList;
    }
}
