/*
 * The model PlayerPresenter works through: the feature config shown on the player view, JSON
 * parsing of the course list, and turning that list into play items.
 */
package com.obdera.zhongjiaxie.study.contract;

import com.obdera.dlplayer.domain.PlayerFeatures;
import com.obdera.dlplayer.domain.PlayerItem;
import com.obdera.zhongjiaxie.mvp.MvpModel;
import com.obdera.zhongjiaxie.play.entity.JiJiaoCourseListBean;

import java.util.List;

/**
 * 课程播放的数据层：播放器配置、播放列表、课程数据解析
 */
public interface CoursePlayerView extends MvpModel {

    PlayerFeatures createPlayerConfig();

    List<PlayerItem> buildPlayerItems(JiJiaoCourseListBean bean);

    JiJiaoCourseListBean parseCourseList(Class<JiJiaoCourseListBean> type, String data);
}
