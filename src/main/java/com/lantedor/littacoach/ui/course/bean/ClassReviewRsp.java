/*
 * Carries a class review response. Its data groups counts, durations, voice-note details, text
 * content, several lists of CommentAction entries and in-class highlight models. The class only
 * stores what it is given and fills no defaults. A missing data object or list therefore stays
 * null, and callers must check before iterating. Counts and durations are held as strings and need
 * parsing before any arithmetic.
 */
package com.lantedor.littacoach.ui.course.bean;

import com.lantedor.littacoach.model.bean.BaseResponse;
import com.lantedor.littacoach.model.response.HighlightsResponse;

import java.util.List;

public class ClassReviewRsp extends BaseResponse {
    /**
     * Review payload; every field is an object reference, so a value the response omits reads as
     * null.
     */
    public static class ClassReviewData {
        /**
         * Counts are text, not ints; parse them with a fallback for null or non-numeric values
         * before comparing.
         */
        private String actionNum;
        private String actionSum;
        private String adviseId;
        /**
         * CommentAction equality uses actionId only, so contains, indexOf and remove on this and
         * the other action lists match entries by id, whatever their name or content.
         */
        private List<CommentAction> badActionList;
        /**
         * Kept as separate lists from the chosen good and bad lists; this class neither links them
         * nor removes chosen items from the candidates.
         */
        private List<CommentAction> candidateBadActionList;
        private List<CommentAction> candidateGoodActionList;
        private String coachId;
        private String content;
        private String defBadChoose;
        private String defBadContent;
        private String defContent;
        private String defGoodChoose;
        private String defGoodContent;
        /**
         * Held as text like the other counts and times here, so it needs parsing before use as a
         * number.
         */
        private String duration;
        private List<CommentAction> goodActionList;
        /**
         * Reuses the highlight model type from HighlightsResponse; null when the response omits
         * it.
         */
        private List<HighlightsResponse.HighlightsModel> inClassHighlights;
        /**
         * Text, not a number; parse it before any arithmetic.
         */
        private String perfectActionCount;

        //课程编号
        private String roomId;
        //用户编号
        private String userId;

        /**
         * Text here, unlike the Integer duration in CoachSpeechRsp.SpeechModel, so the two values
         * need different handling.
         */
        private String voiceDuration;
        private String voiceUrl;

        public String getActionNum() {
            return actionNum;
        }

        public String getActionSum() {
            return actionSum;
        }

        public String getAdviseId() {
            return adviseId;
        }

        public List<CommentAction> getBadActionList() {
            return badActionList;
        }

        public List<CommentAction> getCandidateBadActionList() {
            return candidateBadActionList;
        }

        public List<CommentAction> getCandidateGoodActionList() {
            return candidateGoodActionList;
        }

        public String getCoachId() {
            return coachId;
        }

        public String getContent() {
            return content;
        }

        public String getDefBadChoose() {
            return defBadChoose;
        }

        public String getDefBadContent() {
            return defBadContent;
        }

        public String getDefContent() {
            return defContent;
        }

        public String getDefGoodChoose() {
            return defGoodChoose;
        }

        public String getDefGoodContent() {
            return defGoodContent;
        }

        public String getDuration() {
            return duration;
        }

        public List<CommentAction> getGoodActionList() {
            return goodActionList;
        }

        public List<HighlightsResponse.HighlightsModel> getInClassHighlights() {
            return inClassHighlights;
        }

        public String getPerfectActionCount() {
            return perfectActionCount;
        }

        public String getRoomId() {
            return roomId;
        }

        public String getUserId() {
            return userId;
        }

        public String getVoiceDuration() {
            return voiceDuration;
        }

        public String getVoiceUrl() {
            return voiceUrl;
        }

        public void setActionNum(String actionNum) {
            this.actionNum = actionNum;
        }

        public void setActionSum(String actionSum) {
            this.actionSum = actionSum;
        }

        public void setAdviseId(String adviseId) {
            this.adviseId = adviseId;
        }

        public void setBadActionList(List<CommentAction> badActionList) {
            this.badActionList = badActionList;
        }

        public void setCandidateBadActionList(List<CommentAction> candidateBadActionList) {
            this.candidateBadActionList = candidateBadActionList;
        }

        public void setCandidateGoodActionList(List<CommentAction> candidateGoodActionList) {
            this.candidateGoodActionList = candidateGoodActionList;
        }

        public void setCoachId(String coachId) {
            this.coachId = coachId;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setDefBadChoose(String defBadChoose) {
            this.defBadChoose = defBadChoose;
        }

        public void setDefBadContent(String defBadContent) {
            this.defBadContent = defBadContent;
        }

        public void setDefContent(String defContent) {
            this.defContent = defContent;
        }

        public void setDefGoodChoose(String defGoodChoose) {
            this.defGoodChoose = defGoodChoose;
        }

        public void setDefGoodContent(String defGoodContent) {
            this.defGoodContent = defGoodContent;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }

        public void setGoodActionList(List<CommentAction> goodActionList) {
            this.goodActionList = goodActionList;
        }

        public void setInClassHighlights(List<HighlightsResponse.HighlightsModel> inClassHighlights) {
            this.inClassHighlights = inClassHighlights;
        }

        public void setPerfectActionCount(String perfectActionCount) {
            this.perfectActionCount = perfectActionCount;
        }

        public void setRoomId(String roomId) {
            this.roomId = roomId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setVoiceDuration(String voiceDuration) {
            this.voiceDuration = voiceDuration;
        }

        public void setVoiceUrl(String voiceUrl) {
            this.voiceUrl = voiceUrl;
        }
    }

    /**
     * Null when the response carries no review; check it before reading any field.
     */
    private ClassReviewData data;

    public ClassReviewData getData() {
        return data;
    }

    public void setData(ClassReviewData data) {
        this.data = data;
    }
}
