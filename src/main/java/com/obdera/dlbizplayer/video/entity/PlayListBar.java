/*
 * Response model for a play-list bar. BaseBean carries a PointTestTimeList payload, which holds a
 * list of points, each with a backTime and a pointName. The list and every field start as null
 * until they are set.
 */
package com.obdera.dlbizplayer.video.entity;

import com.obdera.dlnet.bean.BaseBean;

import java.util.List;

public class PlayListBar extends BaseBean<PlayListBar.PointTestTimeList> {

    public static class PointTestTimeList {
        private List<PointTestTimeListBean> pointTestTimeList;

        public List<PointTestTimeListBean> getPointTestTimeList() {
            return pointTestTimeList;
        }

        public void setPointTestTimeList(List<PointTestTimeListBean> pointTestTimeList) {
            this.pointTestTimeList = pointTestTimeList;
        }

        /**
         * One point in the list. backTime is a boxed Integer, so callers must expect null when it
         * is unset, and unboxing it without a check throws.
         */
        public static class PointTestTimeListBean {

            private Integer backTime;
            private String pointName;

            public Integer getBackTime() {
                return backTime;
            }

            public String getPointName() {
                return pointName;
            }

            public void setBackTime(Integer backTime) {
                this.backTime = backTime;
            }

            public void setPointName(String pointName) {
                this.pointName = pointName;
            }
        }
    }
}
