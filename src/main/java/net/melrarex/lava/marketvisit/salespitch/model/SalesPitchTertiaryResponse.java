/*
 * Models a response, extending BaseResponse, that carries three Statistics blocks, fp, sp and
 * total, plus a months detail. Each Statistics holds value, volume and tertiary details, and each
 * detail holds four strings, current through current_3. A full response therefore has 3 × 3 = 9
 * detail blocks from the Statistics plus the months block, 40 strings in all.
 */
package net.melrarex.lava.marketvisit.salespitch.model;

import net.melrarex.lava.calllogs.models.BaseResponse;

public class SalesPitchTertiaryResponse extends BaseResponse {
    private Statistics fp;
    private Statistics sp;
    private Statistics total;
    /**
     * Typed as a bare StatisticsDetail rather than a Statistics, so months has only the four
     * current fields and no value, volume or tertiary split.
     */
    private Statistics.StatisticsDetail months;

    public Statistics getFp() {
        return fp;
    }

    public void setFp(Statistics fp) {
        this.fp = fp;
    }

    public Statistics getSp() {
        return sp;
    }

    public void setSp(Statistics sp) {
        this.sp = sp;
    }

    public Statistics getTotal() {
        return total;
    }

    public void setTotal(Statistics total) {
        this.total = total;
    }

    public Statistics.StatisticsDetail getMonths() {
        return months;
    }

    public void setMonths(Statistics.StatisticsDetail months) {
        this.months = months;
    }

    /**
     * Declared as a non-static inner class, so Java code can only create one through an existing
     * SalesPitchTertiaryResponse, as in response.new Statistics().
     */
    public class Statistics {
        private StatisticsDetail value;
        private StatisticsDetail volume;
        private StatisticsDetail tertiary;

        public StatisticsDetail getValue() {
            return value;
        }

        public void setValue(StatisticsDetail value) {
            this.value = value;
        }

        public StatisticsDetail getVolume() {
            return volume;
        }

        public void setVolume(StatisticsDetail volume) {
            this.volume = volume;
        }

        public StatisticsDetail getTertiary() {
            return tertiary;
        }

        public void setTertiary(StatisticsDetail tertiary) {
            this.tertiary = tertiary;
        }

        /**
         * Also an inner class, of Statistics, so constructing one in code needs a Statistics
         * instance, for example stats.new StatisticsDetail(); the four fields are plain strings
         * and are not parsed here.
         */
        public class StatisticsDetail {
            private String current;
            private String current_1;
            private String current_2;
            private String current_3;

            public String getCurrent() {
                return current;
            }

            public void setCurrent(String current) {
                this.current = current;
            }

            public String getCurrent_1() {
                return current_1;
            }

            public void setCurrent_1(String current_1) {
                this.current_1 = current_1;
            }

            public String getCurrent_2() {
                return current_2;
            }

            public void setCurrent_2(String current_2) {
                this.current_2 = current_2;
            }

            public String getCurrent_3() {
                return current_3;
            }

            public void setCurrent_3(String current_3) {
                this.current_3 = current_3;
            }
        }
    }
}
