/*
 * Holds the current play list and picks the neighbouring item for next and previous according to a
 * play order. The list is owned by this singleton: replacePlayerItemList copies items into it, and
 * getPlayerItemList hands out that same list. findNextItem and findPreItem locate the item with
 * indexOf, which uses equals. They return null when there is no list, the list is empty, the item
 * is null, or the order yields no neighbour.
 */
package com.obdera.dlplayer.util;

import com.obdera.dlplayer.domain.PlayerItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import player.log.PlayerLog;

/**
 * description ：播放列表管理器
 */
public class PlayerListManager {
    private static final String TAG = "PlayerListManager";

    /**
     * Null until the first replacePlayerItemList call; after that the same ArrayList is reused and
     * only refilled.
     */
    private List<PlayerItem> playerItemList;
    private static PlayerListManager instance = null;

    /**
     * 线程安全的单例模式
     */
    public static PlayerListManager getInstance() {
        if (instance == null) {
            synchronized (PlayerListManager.class) {
                if (instance == null) {
                    instance = new PlayerListManager();
                }
            }
        }
        return instance;
    }

    private boolean isInvalidItem(PlayerItem item){
        return playerItemList == null || playerItemList.size() <= 0 || item == null;
    }

    public PlayerItem findNextItem(PlayerItem item, int orderType) {
        if (isInvalidItem(item)) {
            PlayerLog.info(TAG, "findNextMediaFile mPlayerItemList is null,retrun!");
            return null;
        }

        int finalPosition = -1;

        try {
            int len = playerItemList.size();
            // indexOf gives -1 for an item not in the list; under list loop and list order that
            // becomes index 0, so the first item is returned, while single loop returns null.
            int position = playerItemList.indexOf(item);
            switch (orderType) {
                case 1:{
                    //模式一：列表循环
                    if (len <= 1) {
                        finalPosition = -1;
                    } else if (position == len - 1) {
                        // Example: with 3 items and the current one at index 2, the result wraps
                        // to 0; a single item gives null instead of itself.
                        finalPosition = 0;
                    }else {
                        finalPosition = position + 1;
                    }
                    break;
                }
                case 4:{
                    //模式二：单曲循环
                    finalPosition = position;
                    break;
                }
                case 3:{
                    //模式三：随机循环
                    finalPosition = new Random().nextInt(playerItemList.size());
                    break;
                }
                // Example: with 3 items, index 2 gives null at the end of the list and index 0
                // gives index 1.
                default:{
                    //列表顺序
                    if (len <= 1 || position == len - 1) {
                        //为最后一章
                       finalPosition = -1;
                    } else {
                        //不为最后一章
                        finalPosition = position + 1;
                    }
                    break;
                }

            }

            PlayerLog.debug(TAG, "findNextMediaFile finalPosition: " + finalPosition + "/" + len);
            if(finalPosition <= -1){
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return playerItemList.get(finalPosition);
    }

    public PlayerItem findPreItem(PlayerItem item, int orderType) {
        if (isInvalidItem(item)) {
            PlayerLog.info(TAG, "findPreMediaFile mPlayerItemList is null,retrun!");
            return null;
        }

        int finalPosition = -1;

        try {
            int len = playerItemList.size();
            // For an item not in the list, position -1 makes list loop and list order compute -2
            // and single loop -1, and all of these return null.
            int position = playerItemList.indexOf(item);
            switch (orderType) {
                case 1:{
                    //模式一：列表循环
                    if (len <= 1) {
                        finalPosition = -1;
                    } else if (position == 0) {
                        // Example: with 3 items and the current one at index 0, the result wraps
                        // to index 2.
                        finalPosition = len - 1;
                    }else {
                        finalPosition = position - 1;
                    }
                    break;
                }
                case 4:{
                    //模式二：单曲循环
                    finalPosition = position;
                    break;
                }
                case 3:{
                    //模式三：随机循环
                    finalPosition = new Random().nextInt(playerItemList.size());
                    break;
                }
                default:{
                    //列表顺序
                    if (len <= 1 || position == 0) {
                        //为第一章
                        finalPosition = -1;
                    } else {
                        //不为第一章
                        finalPosition = position - 1;
                    }
                    break;
                }

            }

            PlayerLog.debug(TAG, "findPreMediaFile finalPosition: " + finalPosition + "/" + len);
            if(finalPosition <= -1){
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return playerItemList.get(finalPosition);
    }

    public List<PlayerItem> getPlayerItemList() {
        // Returns the held list itself, not a copy: changes by the caller or a later clear are
        // seen on both sides, and it is null before the first replace.
        return playerItemList;
    }

    public boolean isFirstPlayerItem(PlayerItem item) {
        boolean isFirst = true;
        // Reports true for a missing list, an empty list or a null item; an item not in the list
        // gives false here and in isLastPlayerItem.
        if (isInvalidItem(item)) {
            PlayerLog.info(TAG, "isFirstPlayerItem mPlayerItemList is null,retrun!");
            return isFirst;
        }
        int position = playerItemList.indexOf(item);
        isFirst = position == 0;
        PlayerLog.debug(TAG, "isFirstPlayerItem: " + isFirst);
        return isFirst;
    }

    public boolean isLastPlayerItem(PlayerItem item) {
        boolean isLast = true;
        if (isInvalidItem(item)) {
            PlayerLog.info(TAG, "isLastPlayerItem mPlayerItemList is null,retrun!");
            return isLast;
        }
        int len = playerItemList.size();
        int position = playerItemList.indexOf(item);
        isLast = (position + 1) == len;
        PlayerLog.debug(TAG, "isLastPlayerItem: " + isLast);
        return isLast;
    }

    public void clearPlayerItemList() {
        if (playerItemList != null) {
            PlayerLog.debug(TAG, "mPlayerItemList clear");
            playerItemList.clear();
        }
    }

    public void replacePlayerItemList(List<PlayerItem> list){
        // Clearing first would empty the caller's list when it is the held one, so it is copied
        // before the clear.
        if (list == playerItemList) {
            list = new ArrayList<>(list);
        }
        clearPlayerItemList();
        if(playerItemList == null){
            playerItemList = new ArrayList<>();
        }
        playerItemList.addAll(list);
    }
}
