/*
 * Data for the top of the home screen: days until the next check, days on medicine, and whether to
 * prompt stopping the drug. It also holds an assessment Score with a point total, a risk level and
 * two texts.
 */
package com.obsarix.agbuser.business.model.main;

/**
 * 首页顶部数据
 */
public class HomeTopData {

    /**
     * 评估得分。level 1 低风险，2 中风险，3 高风险。
     */
    public static class Score {
        private int point;
        /**
         * A plain int, so a value outside 1 to 3 is kept as it came; code that maps it to a risk
         * label needs a fallback for other numbers.
         */
        private int level;
        private String levelDesc;
        private String desc;

        public int getPoint() {
            return point;
        }

        public void setPoint(int point) {
            this.point = point;
        }

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public String getLevelDesc() {
            return levelDesc;
        }

        public void setLevelDesc(String levelDesc) {
            this.levelDesc = levelDesc;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }
    }

    // 距下次检查天数
    private int nextCheckDays;
    // 服药天数
    private int medicineDays;
    // 是否提示停药
    private boolean promptStopDrug;
    /**
     * Null until set, so the score part of the screen checks it before calling getPoint or
     * getLevel.
     */
    private Score score;

    public int getNextCheckDays() {
        return nextCheckDays;
    }

    public void setNextCheckDays(int nextCheckDays) {
        this.nextCheckDays = nextCheckDays;
    }

    public int getMedicineDays() {
        return medicineDays;
    }

    public void setMedicineDays(int medicineDays) {
        this.medicineDays = medicineDays;
    }

    public boolean isPromptStopDrug() {
        return promptStopDrug;
    }

    public void setPromptStopDrug(boolean promptStopDrug) {
        this.promptStopDrug = promptStopDrug;
    }

    public Score getScore() {
        return score;
    }

    public void setScore(Score score) {
        this.score = score;
    }
}
