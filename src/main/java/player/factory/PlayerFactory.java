/*
 * Keeps one PlayerFactory per process that owns a single media player chosen by an int type. Each
 * getInstance call destroys the current factory, releasing its player, and builds a new one from
 * the application context. That constructor creates the player for the given type, and
 * getBasePlayer2 returns it. createRenderView is independent and picks a SurfaceRenderView or
 * TextureRenderView.
 */
package player.factory;

import android.content.Context;
import android.os.Build;

import com.obdera.player.view.RenderView;
import com.obdera.player.view.SurfaceRenderView;
import com.obdera.player.view.TextureRenderView;

import player.log.PlayerLog;
import media.player.BasePlayer2;
import media.player.BasicMediaPlayer;
import media.player.PlayerListener;
import media.player.SurfaceMediaPlayer;
import media.player.exo.ExoAudioPlayer;
import media.player.exo.ExoVideoPlayer;
import app.lib.player.media.ijk.DefaultIjkPlayer;
import app.lib.player.media.ijk.IjkPlayer;

public class PlayerFactory {

    /**
     * Volatile so a clear made in destroy, which takes no lock, is seen by other threads.
     */
    private static volatile PlayerFactory instance;

    private BasePlayer2 basePlayer;
    private final Context context;
    private PlayerListener options;

    /**
     * 创建对象
     *
     * @param media media
     * @return BasePlayer2
     */
    private BasePlayer2 createBasePlayer(int media) {
        PlayerLog.debug("BasePlayerFactory", "createBasePlayer mBasePlayer: " + basePlayer + ",getBasePlayer(): " + getBasePlayer2());
        // An existing player is stopped first if playing, and is handed back unchanged when its
        // getPlayerType equals the requested type; at construction basePlayer is still null, so
        // this branch is skipped there.
        if (basePlayer != null) {
            if (basePlayer.isPlaying()) {
                PlayerLog.debug("BasePlayerFactory", "createBasePlayer mBasePlayer.doStop");
                basePlayer.stop();
            }
            // 如果传入的mediaType在mPlayer类型相同，直接使用
            if (basePlayer.getPlayerType() == media) {
                PlayerLog.debug("BasePlayerFactory", "mBasePlayer no need create");
                return basePlayer;
            }
        }
        // 按类型创建播放器，其它类型使用默认播放器
        switch (media) {
            // For example, 14 gives ExoVideoPlayer and 15 ExoAudioPlayer, while 0 or 4 fall to
            // DefaultIjkPlayer; every player receives the stored context and listener.
            case 1:
                basePlayer = new BasicMediaPlayer(context, options);
                break;
            case 2:
                basePlayer = new IjkPlayer(context, options);
                break;
            case 3:
                basePlayer = new SurfaceMediaPlayer(context, options);
                break;
            case 14:
                basePlayer = new ExoVideoPlayer(context, options);
                break;
            case 15:
                basePlayer = new ExoAudioPlayer(context, options);
                break;
            default:
                basePlayer = new DefaultIjkPlayer(context, options);
                break;
        }
        return basePlayer;
    }

    /**
     * 销毁已有实例后重新创建单例
     *
     * @return PlayerFactory
     */
    public static PlayerFactory getInstance(Context context, PlayerListener options, int mediaType) {
        // destroy on the current instance always nulls it, so the block below builds a new factory
        // on every call; getApplicationContext keeps the static instance from holding the caller's
        // Context.
        synchronized (PlayerFactory.class) {
            if (instance != null) {
                instance.destroy();
            }
            if (instance == null) {
                synchronized (PlayerFactory.class) {
                    if (instance == null) {
                        instance = new PlayerFactory(context.getApplicationContext(), options, mediaType);
                    }
                }
            }
            return instance;
        }
    }

    /**
     * 构造方法
     *
     * @param context   context
     * @param options   options
     * @param mediaType mediaType
     */
    private PlayerFactory(Context context, PlayerListener options, int mediaType) {
        // Fields are set before createBasePlayer because the player constructors read context and
        // options from them.
        this.context = context;
        this.options = options;
        createBasePlayer(mediaType);
    }

    public void destroy() {
        // Only the current singleton tears down; destroy on a stale factory just logs and leaves
        // the singleton untouched.
        if (instance == this) {
            PlayerLog.debug("BasePlayerFactory", "mPlayerFactory destroy mPlayerFactory: " + instance);
            if (basePlayer != null) {
                basePlayer.release();
                PlayerLog.debug("BasePlayerFactory", "mPlayerFactory destroy mBasePlayer: " + basePlayer);
            }
            options = null;
            instance = null;
        } else {
            PlayerLog.debug("BasePlayerFactory", "mPlayerFactory destroy, " + instance + " != " + this);
        }
    }


    /**
     * 获取对象
     *
     * @return BasePlayer2
     */

    public BasePlayer2 getBasePlayer2() {
        PlayerLog.debug("BasePlayerFactory", "getBasePlayer mBasePlayer: " + basePlayer);
        return basePlayer;
    }

    //根据条件抽一个RenderView出来
    public RenderView createRenderView(Context context, boolean useTextureView) {
        // JELLY_BEAN is API 16, so on API 16 even useTextureView=true gives a SurfaceRenderView;
        // the passed context is used, not the stored one.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN || !useTextureView) {
            return new SurfaceRenderView(context);
        } else {
            return new TextureRenderView(context);
        }
    }

}
