package app.playurl;

/**
 * PlayUrl Source Interface
 */
interface PlayUrlSource {

    /*release all resource */
    void release();
}
