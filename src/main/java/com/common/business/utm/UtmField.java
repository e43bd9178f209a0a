/*
 * Each constant names one dot-separated UTM segment by its index, and get maps an index back to a
 * constant. By default a segment is merged by keeping the existing value when the incoming one is
 * an empty marker, and it is cleared to EMPTY. RELEASE overrides both rules using the leading
 * status number of its dash-separated value, so higher-status release channels win merges and
 * survive clearing. UtmManager calls merge and clear once per segment.
 */
package com.common.business.utm;

/**
 * UTM的每个字段数据，status只对release字段进行解析
 */
public enum UtmField {

    /**
     * Position -1 never equals a split index, so get returns INVALID for any index past 4 (for
     * example 5), and that segment uses the default merge and clear.
     */
    INVALID(-1),
    PLATFORM(0),

    RELEASE(1) {
        // 新值status大于1时取新值；新值status大于0且旧值status不大于1时取新值；否则保留旧值
        @Override
        public String merge(String incomingUtm, String existingUtm) {
            String[] existingUtmArray = existingUtm.split(UtmManager.UTM_SEPARATOR_SUB);
            String[] incomeUtmArray = incomingUtm.split(UtmManager.UTM_SEPARATOR_SUB);
            try {
                // Integer.valueOf 可能抛出异常
                int incomingStatus = Integer.valueOf(incomeUtmArray[0]);
                // Example: incoming "2-7" always wins. Incoming "1-5" over existing "0-0" wins,
                // but over existing "2-7" the existing value is kept. Incoming "0-0" keeps the
                // existing value.
                if (incomingStatus > 1) {
                    return incomingUtm;
                } else {
                    if (incomingStatus > 0 && Integer.valueOf(existingUtmArray[0]) <= 1) {
                        return incomingUtm;
                    }
                }
            } catch (NumberFormatException e) {
                // If either status is not numeric, control falls through and the existing value is
                // kept.
                e.printStackTrace();
            }
            return existingUtm;
        }

        // status大于1的渠道不可清除
        @Override
        public String clear(String existingUtm) {
            String[] existingUtmArray = existingUtm.split(UtmManager.UTM_SEPARATOR_SUB);
            try {
                int existingStatus = Integer.valueOf(existingUtmArray[0]);
                // Existing "2-9" is returned unchanged, while "1-4" becomes "0-0".
                if (existingStatus > 1) {
                    return existingUtm;
                } else {
                    return super.clear(existingUtm);
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
                // A non-numeric status is treated as clearable.
                return super.clear(existingUtm);
            }
        }
    },

    CAMPAIGN(2),

    LOCATION(3),
    INTRODUCER(4);

    public static final String EMPTY = "0-0";
    public static final String EMPTY_INTRODUCER = "0";

    public final int position;

    public static UtmField get(int position) {
        for (UtmField field : UtmField.values()) {
            if (field.position == position) {
                return field;
            }
        }
        return INVALID;
    }

    /**
     * 依据UTM的每个字段的优先级进行具体值的选择
     */
    public String merge(String incomingUtm, String existingUtm) {
        // Only the whole segment "0-0" or "0" counts as empty. Any other value, even "0-5",
        // replaces the existing one.
        if (EMPTY.equals(incomingUtm) || EMPTY_INTRODUCER.equals(incomingUtm)) {
            return existingUtm;
        }
        return incomingUtm;
    }

    public String clear(String existingUtm) {
        // The input is ignored, so every non-RELEASE segment, INTRODUCER included, becomes "0-0"
        // rather than "0".
        return EMPTY;
    }

    UtmField(int position) {
        this.position = position;
    }
}
