/*
 * Turns a parsed course-list response into inputs for the video player: a set of feature switches
 * and one PlayerItem per courseware entry. parseCourseList deserializes the JSON, buildPlayerItems
 * maps the resulting bean, and createPlayerConfig supplies fixed feature switches. None of the
 * methods keeps state between calls.
 */
package com.obdera.zhongjiaxie.study.presenter;

import com.obdera.dlconfig.dlutil.GsonHelper;
import com.obdera.dlplayer.domain.PlayerFeatures;
import com.obdera.dlplayer.domain.PlayerItem;
import com.obdera.zhongjiaxie.study.contract.CoursePlayerView;
import com.obdera.zhongjiaxie.util.VideoKeyUtil;
import com.obdera.zhongjiaxie.mvp.DefaultModel;
import com.obdera.zhongjiaxie.play.entity.JiJiaoCourseBean;
import com.obdera.zhongjiaxie.play.entity.JiJiaoCourseListBean;

import java.util.ArrayList;
import java.util.List;

public class CoursePlayerPresenter extends DefaultModel implements CoursePlayerView {

    /**
     * 准备视频播放器配置
     */
    @Override
    public PlayerFeatures createPlayerConfig() {
        // Every optional control is hidden except picture-in-picture.
        PlayerFeatures playerConfig = new PlayerFeatures();
        playerConfig.setShowChangeAudio(false);
        playerConfig.setShowNote(false);
        playerConfig.setShowChapter(false);
        playerConfig.setShowBuy(false);
        playerConfig.setShowEvaluate(false);
        playerConfig.setShowShare(false);
        playerConfig.setShowDefinition(false);
        playerConfig.setShowCapture(false); //截屏
        playerConfig.setShowMore(false);
        playerConfig.setShowLock(false); //锁屏
        playerConfig.setShowPip(true); //画中画：设备支持时显示
        return playerConfig;
    }

    @Override
    public List<PlayerItem> buildPlayerItems(JiJiaoCourseListBean bean) {
        if (bean != null) {
            int isNeedPhoto = bean.getIsNeedPhoto();
            VideoKeyUtil.getVideoKey("" + bean.getVideoID());
            List<JiJiaoCourseBean> courseware = bean.getCourseware();
            // Returns null, not an empty list, when the bean is null or has no courseware.
            if (courseware != null && !courseware.isEmpty()) {
                List<PlayerItem> items = new ArrayList<>();
                PlayerItem item;
                for (int i = 0; i < courseware.size(); i++) {
                    JiJiaoCourseBean course = courseware.get(i);
                    item = new PlayerItem(course.getVideourl());
                    item.setCwID(bean.getCwID());
                    item.setCourseId(bean.getCourseID() + "");
                    item.setVideoId(course.getNodeID());
                    item.setMediaType("flash_g");
                    item.setVideoName(course.getTitle());
                    item.setCurrentSourceType(1);
                    item.setTargetSourceType(1);
                    item.setVideo(true);
                    item.setLocal(false);
                    item.setPlayTitle(course.getTitle());
                    // The same courseware URL serves as the play, original and HLS URL.
                    item.setPlayUrl(course.getVideourl());
                    item.setOrgPlayUrl(course.getVideourl());
                    item.setHlsDomainPlayUrl(course.getVideourl());

                    // Only the entry whose node ID equals the key derived from the bean's VideoID
                    // gets a start position, which is LastStudyTime scaled by 1000: for example,
                    // 90 becomes 90000. No position is set on the other items here.
                    if (VideoKeyUtil.getVideoKey("" + bean.getVideoID()).equals(item.getVideoId())) {
                        item.setPosition(bean.getLastStudyTime() * 1000);
                    }
                    item.setUid(bean.getUserID());
                    item.setCourseId(bean.getCourseID() + "");
                    // Time-point pictures are attached only when IsNeedPhoto is exactly 1.
                    if (isNeedPhoto == 1) {
                        item.setAndroidId(course.getPicTime()); //时间点图片
                    }
                    items.add(item);
                }
                return items;
            }
        }
        return null;
    }

    @Override
    public JiJiaoCourseListBean parseCourseList(Class<JiJiaoCourseListBean> type, String data) {
        JiJiaoCourseListBean listBean = null;
        try {
            // Malformed data is only printed and yields null, so callers must handle a null bean;
            // buildPlayerItems accepts one and returns null.
            listBean = GsonHelper.getInstance().fromJson2(type, data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return listBean;
    }
}
