/*
 * Turns definition codes into display labels and checks them against the supported-definition bit
 * mask stored in PaperSpConfig. The static map gives each of the three known codes its own bit (1,
 * 2, 4). isQualityEnabled looks up that bit and passes it to hasQualityFlag, which tests it
 * against the stored mask.
 */
package app.core.player.util;

import android.text.TextUtils;

import com.obdera.businesscommon.util.UiUtil;

import app.resources2.PaperSpConfig;
import app.resources2.StringRes2;

import java.util.HashMap;

public class FlashQualityUtils {
    /**
     * Each code owns a distinct power of two, so several playable definitions can be stored
     * together in one int mask.
     */
    private static HashMap<String, Integer> flashQualityMap = new HashMap<>();
    static {
        flashQualityMap.put("flash_h", 1);
        flashQualityMap.put("flash_g", 2);
        flashQualityMap.put("flash_k", 4);
    }

    /**
     * 获得清晰度对应的显示名称
     *
     * @param code definition code
     * @return 显示名称，默认为高清
     */
    public static String getQualityLabel(String code) {
        // The HD string is the starting label, so an empty code and any code not in the switch
        // both return it.
        int dlplayer_video_hd = StringRes2.dlplayer_video_hd;
        String fname = UiUtil.getStringById(dlplayer_video_hd);
        if (TextUtils.isEmpty(code)) {
            return fname;
        }
        switch (code) {
            case "flash_h": // 超清
                fname = UiUtil.getStringById(StringRes2.dlplayer_video_fhd);
                break;
            case "flash_g": // 高清
                fname = UiUtil.getStringById(dlplayer_video_hd);
                break;
            case "flash_k": // 标清
                fname =  UiUtil.getStringById(StringRes2.dlplayer_video_sd);
                break;
            default: break;
        }
        return fname;
    }

    /**
     * 任意一种视频格式是否可观看，返回true
     * @return boolean
     */
    public static boolean hasAnyQualityFlag() {
        int definition = PaperSpConfig.getInstance3().getSupportDefinition();
        // Any set bit counts, so a mask of 2 alone is enough to return true.
        return (definition != 0);
    }

    /**
     * 该格式是否可观看，返回true
     * @param quality quality flag
     * @return  boolean
     */
    public static boolean hasQualityFlag(int quality) {

        int definition = PaperSpConfig.getInstance3().getSupportDefinition();
        // All bits of quality must be set: with mask 5 (binary 101), quality 4 gives 5 & 4 = 4 and
        // returns true, while quality 2 gives 0 and returns false. A quality of 0 always returns
        // true.
        return (definition & quality) == quality;
    }

    /**
     * 根据definition code返回该格式是否可播放
     * @param definitionCode flash_h / flash_g / flash_k
     * @return  boolean
     */
    public static boolean isQualityEnabled(String definitionCode) {
        // Codes missing from the map, including null, return false without reading the stored
        // mask.
        if (flashQualityMap.containsKey(definitionCode)) {
            return hasQualityFlag(flashQualityMap.get(definitionCode));
        }
        return false;
    }
}
