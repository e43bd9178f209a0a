/*
 * Describes a page of poster templates: page carries paging info and data carries the templates.
 * Each template gives its cover, title and type, layout boxes for action, date and duration text,
 * and extra icon info. Every nested class implements Serializable, which Java serialization needs
 * for each non-transient field's type, so a whole template object graph can be serialized
 * together. Types are mixed: positions are doubles or floats, while font sizes and the draft width
 * are strings, so callers convert as needed.
 */
package com.lantedor.littacoach.ui.course.bean;

import com.lantedor.littacoach.model.bean.BaseResponse;
import com.lantedor.littacoach.model.bean.PageInfo;

import java.io.Serializable;
import java.util.List;

public class PosterTemplateRsp extends BaseResponse {


    /**
     * Both fields are public with no accessors; either may be null until the response is filled.
     */
    public PageInfo page;
    /**
     * A null list is not turned into an empty one here, so callers check both cases.
     */
    public List<PosterTemplateBean> data;
    /**
     * Pairs display data with three position beans and an extend bean; any of them may be null if
     * the payload lacks it.
     */
    public static class PosterTemplateBean implements Serializable {

        /**
         * templateSubType and templateType are primitive ints, so an unset value reads as 0 rather
         * than null.
         */
        private int templateSubType;
        private ActionPositionBean actionPosition;
        private DatePositionBean datePosition;
        /**
         * A string, not a number; it must be parsed before any arithmetic.
         */
        private String designDraftWidthPt;
        private DurationPositionBean durationPosition;
        private ExtendInfoBean extendInfo;
        /**
         * ifImage and ifPro are Boolean objects that may be null; unboxing them directly into
         * boolean throws a NullPointerException.
         */
        private Boolean ifImage;
        private Boolean ifPro;
        /**
         * Each URL and text field is stored as given with no validation.
         */
        private String positionUrl;
        private String templateCover;
        private String templateTitle;
        private int templateType;
        private String templateWatermark;

        public ActionPositionBean getActionPosition() {
            return actionPosition;
        }

        public DatePositionBean getDatePosition() {
            return datePosition;
        }

        public String getDesignDraftWidthPt() {
            return designDraftWidthPt;
        }

        public DurationPositionBean getDurationPosition() {
            return durationPosition;
        }

        public ExtendInfoBean getExtendInfo() {
            return extendInfo;
        }

        public Boolean getIfImage() {
            return ifImage;
        }

        public Boolean getIfPro() {
            return ifPro;
        }

        public String getPositionUrl() {
            return positionUrl;
        }

        public String getTemplateCover() {
            return templateCover;
        }

        public int getTemplateSubType() {
            return templateSubType;
        }

        public String getTemplateTitle() {
            return templateTitle;
        }

        public int getTemplateType() {
            return templateType;
        }

        public String getTemplateWatermark() {
            return templateWatermark;
        }

        public void setActionPosition(ActionPositionBean actionPosition) {
            this.actionPosition = actionPosition;
        }

        public void setDatePosition(DatePositionBean datePosition) {
            this.datePosition = datePosition;
        }

        public void setDesignDraftWidthPt(String designDraftWidthPt) {
            this.designDraftWidthPt = designDraftWidthPt;
        }

        public void setDurationPosition(DurationPositionBean durationPosition) {
            this.durationPosition = durationPosition;
        }

        public void setExtendInfo(ExtendInfoBean extendInfo) {
            this.extendInfo = extendInfo;
        }

        public void setIfImage(Boolean ifImage) {
            this.ifImage = ifImage;
        }

        public void setIfPro(Boolean ifPro) {
            this.ifPro = ifPro;
        }

        public void setPositionUrl(String positionUrl) {
            this.positionUrl = positionUrl;
        }

        public void setTemplateCover(String templateCover) {
            this.templateCover = templateCover;
        }

        public void setTemplateSubType(int templateSubType) {
            this.templateSubType = templateSubType;
        }

        public void setTemplateTitle(String templateTitle) {
            this.templateTitle = templateTitle;
        }

        public void setTemplateType(int templateType) {
            this.templateType = templateType;
        }

        public void setTemplateWatermark(String templateWatermark) {
            this.templateWatermark = templateWatermark;
        }
    }

    /**
     * Layout box for the action text: x, y, width and high are doubles, while color, lineColor and
     * fontSize stay strings.
     */
    public static class ActionPositionBean implements Serializable {

        /**
         * color and lineColor are kept as raw strings; no parsing into a color value happens here.
         */
        private String color;
        private String fontSize;
        private double high;
        private String lineColor;
        /**
         * num is a primitive int and reads 0 when unset.
         */
        private int num;
        private double width;
        private double x;
        private double y;

        public String getColor() {
            return color;
        }

        public String getFontSize() {
            return fontSize;
        }

        public double getHigh() {
            return high;
        }

        public String getLineColor() {
            return lineColor;
        }

        public int getNum() {
            return num;
        }

        public double getWidth() {
            return width;
        }

        public double getX() {
            return x;
        }

        public double getY() {
            return y;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public void setFontSize(String fontSize) {
            this.fontSize = fontSize;
        }

        public void setHigh(double high) {
            this.high = high;
        }

        public void setLineColor(String lineColor) {
            this.lineColor = lineColor;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public void setWidth(double width) {
            this.width = width;
        }

        public void setX(double x) {
            this.x = x;
        }

        public void setY(double y) {
            this.y = y;
        }
    }

    /**
     * Text position for the date, with fontSize and unitFontSize held as two separate strings.
     */
    public static class DatePositionBean implements Serializable {

        private String color;
        private String fontSize;
        private String unitFontSize;
        /**
         * x and y are doubles defaulting to 0.0, so a missing position reads as the origin rather
         * than failing.
         */
        private double x;
        private double y;

        public String getColor() {
            return color;
        }

        public String getFontSize() {
            return fontSize;
        }

        public String getUnitFontSize() {
            return unitFontSize;
        }

        public double getX() {
            return x;
        }

        public double getY() {
            return y;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public void setFontSize(String fontSize) {
            this.fontSize = fontSize;
        }

        public void setUnitFontSize(String unitFontSize) {
            this.unitFontSize = unitFontSize;
        }

        public void setX(double x) {
            this.x = x;
        }

        public void setY(double y) {
            this.y = y;
        }
    }

    /**
     * Same five fields as DatePositionBean but a distinct type, so a change to one does not carry
     * over to the other.
     */
    public static class DurationPositionBean implements Serializable {

        private String color;
        private String fontSize;
        private String unitFontSize;
        private double x;
        private double y;

        public String getColor() {
            return color;
        }

        public String getFontSize() {
            return fontSize;
        }

        public String getUnitFontSize() {
            return unitFontSize;
        }

        public double getX() {
            return x;
        }

        public double getY() {
            return y;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public void setFontSize(String fontSize) {
            this.fontSize = fontSize;
        }

        public void setUnitFontSize(String unitFontSize) {
            this.unitFontSize = unitFontSize;
        }

        public void setX(double x) {
            this.x = x;
        }

        public void setY(double y) {
            this.y = y;
        }
    }

    /**
     * Uses float coordinates and sizes, unlike the double fields of the position beans, so mixing
     * them in arithmetic widens to double.
     */
    public static class ExtendInfoBean implements Serializable {

        private float h;
        /**
         * Declared as List, which is not Serializable itself; serializing a template only works if
         * the list set here is a serializable implementation.
         */
        private List<String> numIconList;
        private float w;
        private float x;
        private float y;

        public float getH() {
            return h;
        }

        public List<String> getNumIconList() {
            return numIconList;
        }

        public float getW() {
            return w;
        }

        public float getX() {
            return x;
        }

        public float getY() {
            return y;
        }

        public void setH(float h) {
            this.h = h;
        }

        public void setNumIconList(List<String> numIconList) {
            this.numIconList = numIconList;
        }

        public void setW(float w) {
            this.w = w;
        }

        public void setX(float x) {
            this.x = x;
        }

        public void setY(float y) {
            this.y = y;
        }
    }
}
