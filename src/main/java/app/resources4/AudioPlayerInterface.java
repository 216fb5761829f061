/*
 * Declares the commands and queries a client sends to the audio player service. These cover
 * playback control, playlist and index changes, speed, volume and looping settings, position and
 * buffering queries, and callback registration. AudioPlayerStub is the receiving side: onTransact
 * maps each numbered transaction to one method. For each, it checks the interface token, reads
 * arguments in a fixed order and writes the no-exception header before any result. Callbacks
 * arrive as binders and are wrapped through AudioCallback.AudioCallbackStub.asInterface, which
 * links the two interfaces. asInterface here only hands back a stub living in the same process.
 */
package app.resources4;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.obdera.dlplayer.domain.PlayerItem;

import java.util.List;

public interface AudioPlayerInterface extends IInterface {

    /**
     * 获取音频会话id（均衡器用）
     */
    int getAudioSessionId() throws RemoteException;

    /**
     * 获取播放器当前时间
     */
    long getPlaybackTimestamp() throws RemoteException;

    /**
     * 暂停、播放播放器
     */
    void togglePlay() throws RemoteException;

    /**
     * 播放
     */
    void play() throws RemoteException;

    void resume() throws RemoteException;

    /**
     * 暂停
     */
    void pause() throws RemoteException;

    /**
     * 自动播放。等暂停播放
     */
    void pauseAll() throws RemoteException;

    /**
     * 播放完之后重置播放器
     */
    void resetPlayer() throws RemoteException;

    /**
     * 停止播放
     */
    void stop() throws RemoteException;

    /**
     * 播放器资源释放
     */
    void release() throws RemoteException;

    /**
     * 移动播放器到指定位置
     *
     * @param ms 毫秒单位
     */
    void seekToItem(int index, long ms) throws RemoteException;

    /**
     * 随机播放，和repeatMode相互冲突
     *
     * @param shuffle 是否启动随机播放
     */
    boolean setShuffle(boolean shuffle) throws RemoteException;

    /**
     * 播放器循环 ，和shuffle相互冲突
     */
    void setLooping(boolean looping) throws RemoteException;

    /**
     * 设置倍速
     */
    void setSpeed(float speed, boolean isPlayingChange) throws RemoteException;

    /**
     * 设置音量
     */
    void setVolume(float volume) throws RemoteException;

    /**
     * 获取设置的音量
     */
    float getVolume() throws RemoteException;

    /**
     * 获取总时长
     */
    int getDuration() throws RemoteException;

    /**
     * 获取当前时间
     */
    int getPosition() throws RemoteException;

    /**
     * 获取已缓存的position
     */
    int getBufferedPosition() throws RemoteException;

    /**
     * 获取緩存百分比
     */
    int getBufferedPercent() throws RemoteException;

    /**
     * 设置播放模式是否只有当前视频
     *
     * @param playMode PLAY_MODE_ALL播放列表 PLAY_MODE_ONLY_CURRENT当前视频
     */
    void setPlayMode(int playMode) throws RemoteException;

    /**
     * @param timeShift 时移，0表示直播
     */
    int getQueueFlag(int timeShift) throws RemoteException;

    /**
     * Code 23 takes the current play mode as an int and returns an int. The mapping between the
     * two values is left to the implementation.
     */
    int getRepeatMode(int currentPlayMode) throws RemoteException;

    /**
     * 是否正在播放
     */
    boolean isLooping() throws RemoteException;

    /**
     * 播放上一个
     */
    void playPrevious() throws RemoteException;

    /**
     * 播放下一个
     */
    void playNext() throws RemoteException;

    /**
     * 设置音频播放列表
     */
    void setPlaylist(List<PlayerItem> infoList, int start) throws RemoteException;

    /**
     * 播放某一首歌
     */
    void setCurrentIndex(int index) throws RemoteException;

    /**
     * 当前播放的音频在列表中的位置
     */
    int getCurrentIndex() throws RemoteException;

    /**
     * 获取当前播放的音频
     */
    PlayerItem getCurrentItem() throws RemoteException;

    /**
     * 开启播放器通知栏
     */
    void enableNotification() throws RemoteException;

    /**
     * 清除播放列表
     */
    void clearPlaylist() throws RemoteException;

    /**
     * 检查播放器是否已静音
     */
    boolean isMuted() throws RemoteException;

    void setPlaybackRange(int loopPlay1A2B3Cycle, int start, int end) throws RemoteException;

    void setPlaylistUrls(List<String> infoList) throws RemoteException;

    /**
     * Through code 20 the argument arrives as a strong binder and is converted with
     * AudioCallbackStub.asInterface. The implementation receives the caller's own stub when it is
     * in this process, a proxy otherwise, or null for a null binder.
     */
    void registerCallback(AudioCallback callback) throws RemoteException;

    /**
     * For a callback from another process, each call wraps the binder in a new proxy. The object
     * passed here is therefore not the one passed to registerCallback, and matching the two works
     * through asBinder() rather than object identity.
     */
    void unregisterCallback(AudioCallback callback) throws RemoteException;

    /**
     * Service-side base class: the service supplies the player methods, and onTransact turns each
     * numbered transaction into one of those calls.
     */
    public static abstract class AudioPlayerStub extends Binder implements AudioPlayerInterface {
        public AudioPlayerStub() {
            // Without this registration, queryLocalInterface would return null and asInterface
            // would return null even for this stub.
            this.attachInterface(this, "com.obdera.dlplayer.IAudioAidlInterface");
        }

        /**
         * The stub is itself the Binder, so it returns itself.
         */
        public IBinder asBinder() {
            return this;
        }

        /**
         * The service runs in the app's own process, so the binder that onBind returns is this stub
         * itself; null for any other binder.
         */
        public static AudioPlayerInterface asInterface(IBinder binder) {
            // A null binder, or a binder whose local interface is absent or of another type, gives
            // null. No wrapper is built in any case.
            IInterface local = binder == null ? null : binder.queryLocalInterface("com.obdera.dlplayer.IAudioAidlInterface");
            return local instanceof AudioPlayerInterface ? (AudioPlayerInterface) local : null;
        }

        /**
         * Each case checks the token, reads the arguments in the order the caller wrote them,
         * calls the implementation, and then writes the no-exception header followed by any
         * result. Callers must write and read in exactly these orders. The numbers in this switch
         * are the only mapping from codes to methods.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // Answered without a token check, because a descriptor query carries no token.
                case INTERFACE_TRANSACTION:
                    reply.writeString("com.obdera.dlplayer.IAudioAidlInterface");
                    return true;
                case 1: { // setPlaylist
                    data.enforceInterface("com.obdera.dlplayer.IAudioAidlInterface");
                    // The list is built with PlayerItem.CREATOR before the start index is read, so
                    // the caller must write the list first and the int after it.
                    List<PlayerItem> _arg0 = data.createTypedArrayList(PlayerItem.CREATOR);
                    int _arg1 = data.readInt();
                    setPlaylist(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                // Calls without arguments still carry the token and still get a header written
                // back.
                case 2: // play
                    data.enforceInterface("com.obdera.dlplayer.IAudioAidlInterface");
                    play();
                    reply.writeNoException();
                    return true;
                case 3: // pause
                    data.enforceInterface("com.obdera.dlplayer.IAudioAidlInterface");
                    pause();
                    reply.writeNoException();
                    return true;
                case 4: // stop
                    data.enforceInterface("com.obdera.dlplayer.IAudioAidlInterface");
                    stop();
                    reply.writeNoException();
                    return true;
                case 5: { // setPlayMode
                    data.enforceInterface("com.obdera.dlplayer.IAudioAidlInterface");
                    int _arg0 = data.readInt();
                    setPlayMode(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case 6: // playPrevious
                    data.enforceInterface("com.obdera.dlplayer.IAudioAidlInterface");
                    playPrevious();
                    reply.writeNoException();
                    return true;
                case 7: // togglePlay
                    data.enforceInterface("com.obdera.dlplayer.IAudioAidlInterface");
                    togglePlay();
                    reply.writeNoException();
                    return true;
                case 8: // release
                    data.enforceInterface("com.obdera.dlplayer.IAudioAidlInterface");
                    release();
                    reply.writeNoException();
                    return true;
                case 9: { // setShuffle
                    data.enforceInterface("com.obdera.dlplayer.IAudioAidlInterface");
                    // Example: an incoming 1 means true. If setShuffle then returns false, the
                    // reply carries 0 after the header.
                    boolean _arg0 = data.readInt() != 0;
                    boolean _result = setShuffle(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case 10: { // setVolume
                    data.enforceInterface("com.obdera.dlplayer.IAudioAidlInterface");
                    float _arg0 = data.readFloat();
                    setVolume(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case 11: { // setPlaylistUrls
                    data.enforceInterface("com.obdera.dlplayer.IAudioAidlInterface");
                    // createStringArrayList returns null when the caller wrote a null list, so
                    // setPlaylistUrls can receive null.
                    List<String> _arg0 = data.createStringArrayList();
                    setPlaylistUrls(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case 12: { // setSpeed
                    data.enforceInterface("com.obdera.dlplayer.IAudioAidlInterface");
                    float _arg0 = data.readFloat();
                    // Speed is read before the flag, and the flag travels as an int where any
                    // non-zero value is true.
                    boolean _arg1 = data.readInt() != 0;
                    setSpeed(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case 13: { // getVolume
                    data.enforceInterface("com.obdera.dlplayer.IAudioAidlInterface");
                    float _result = getVolume();
                    reply.writeNoException();
                    reply.writeFloat(_result);
                    return true;
                }
                case 14: // resume
                    data.enforceInterface("com.obdera.dlplayer.IAudioAidlInterface");
                    resume();
                    reply.writeNoException();
                    return true;
                case 15: { // getCurrentItem
                    data.enforceInterface("com.obdera.dlplayer.IAudioAidlInterface");
                    PlayerItem _result = getCurrentItem();
                    reply.writeNoException();
                    // A nullable Parcelable is sent as a presence int: 1 followed by the item, or
                    // 0 alone. The reader must check the int before unparcelling. Flag 1 passed to
                    // writeToParcel is PARCELABLE_WRITE_RETURN_VALUE.
                    if (_result != null) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                // Position is returned as an int, while seekToItem takes a long.
                case 16: { // getPosition
                    data.enforceInterface("com.obdera.dlplayer.IAudioAidlInterface");
                    int _result = getPosition();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case 17: { // getDuration
                    data.enforceInterface("com.obdera.dlplayer.IAudioAidlInterface");
                    int _result = getDuration();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case 18: { // isLooping
                    data.enforceInterface("com.obdera.dlplayer.IAudioAidlInterface");
                    boolean _result = isLooping();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case 19: { // isMuted
                    data.enforceInterface("com.obdera.dlplayer.IAudioAidlInterface");
                    boolean _result = isMuted();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case 20: { // registerCallback
                    data.enforceInterface("com.obdera.dlplayer.IAudioAidlInterface");
                    // readStrongBinder can give null, in which case asInterface passes null on to
                    // registerCallback.
                    AudioCallback _arg0 = AudioCallback.AudioCallbackStub.asInterface(data.readStrongBinder());
                    registerCallback(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case 21: { // unregisterCallback
                    data.enforceInterface("com.obdera.dlplayer.IAudioAidlInterface");
                    AudioCallback _arg0 = AudioCallback.AudioCallbackStub.asInterface(data.readStrongBinder());
                    unregisterCallback(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case 22: { // getQueueFlag
                    data.enforceInterface("com.obdera.dlplayer.IAudioAidlInterface");
                    int _arg0 = data.readInt();
                    int _result = getQueueFlag(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case 23: { // getRepeatMode
                    data.enforceInterface("com.obdera.dlplayer.IAudioAidlInterface");
                    int _arg0 = data.readInt();
                    int _result = getRepeatMode(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case 24: { // setPlaybackRange
                    data.enforceInterface("com.obdera.dlplayer.IAudioAidlInterface");
                    // Read in parameter order: loopPlay1A2B3Cycle, then start, then end. A caller
                    // writing them in another order shifts every value.
                    int _arg0 = data.readInt();
                    int _arg1 = data.readInt();
                    int _arg2 = data.readInt();
                    setPlaybackRange(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    return true;
                }
                case 25: { // getBufferedPosition
                    data.enforceInterface("com.obdera.dlplayer.IAudioAidlInterface");
                    int _result = getBufferedPosition();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case 26: // playNext
                    data.enforceInterface("com.obdera.dlplayer.IAudioAidlInterface");
                    playNext();
                    reply.writeNoException();
                    return true;
                case 27: // enableNotification
                    data.enforceInterface("com.obdera.dlplayer.IAudioAidlInterface");
                    enableNotification();
                    reply.writeNoException();
                    return true;
                case 28: { // getCurrentIndex
                    data.enforceInterface("com.obdera.dlplayer.IAudioAidlInterface");
                    int _result = getCurrentIndex();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case 29: // pauseAll
                    data.enforceInterface("com.obdera.dlplayer.IAudioAidlInterface");
                    pauseAll();
                    reply.writeNoException();
                    return true;
                case 30: // resetPlayer
                    data.enforceInterface("com.obdera.dlplayer.IAudioAidlInterface");
                    resetPlayer();
                    reply.writeNoException();
                    return true;
                case 31: // clearPlaylist
                    data.enforceInterface("com.obdera.dlplayer.IAudioAidlInterface");
                    clearPlaylist();
                    reply.writeNoException();
                    return true;
                case 32: { // setLooping
                    data.enforceInterface("com.obdera.dlplayer.IAudioAidlInterface");
                    boolean _arg0 = data.readInt() != 0;
                    setLooping(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case 33: { // setCurrentIndex
                    data.enforceInterface("com.obdera.dlplayer.IAudioAidlInterface");
                    int _arg0 = data.readInt();
                    setCurrentIndex(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case 34: { // getBufferedPercent
                    data.enforceInterface("com.obdera.dlplayer.IAudioAidlInterface");
                    int _result = getBufferedPercent();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case 35: { // seekToItem
                    data.enforceInterface("com.obdera.dlplayer.IAudioAidlInterface");
                    // Example: seekToItem(2, 15000) arrives as int 2 then long 15000. If the
                    // caller wrote the long first, both values would be misread.
                    int _arg0 = data.readInt();
                    long _arg1 = data.readLong();
                    seekToItem(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case 36: { // getAudioSessionId
                    data.enforceInterface("com.obdera.dlplayer.IAudioAidlInterface");
                    int _result = getAudioSessionId();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case 37: { // getPlaybackTimestamp
                    data.enforceInterface("com.obdera.dlplayer.IAudioAidlInterface");
                    // The only long result in this switch. The reader must use readLong, because
                    // readInt would take only half of its bytes.
                    long _result = getPlaybackTimestamp();
                    reply.writeNoException();
                    reply.writeLong(_result);
                    return true;
                }
                // Unknown codes go to Binder's default handling. It returns false for codes it
                // does not know, so the caller's transact also returns false.
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }

}
