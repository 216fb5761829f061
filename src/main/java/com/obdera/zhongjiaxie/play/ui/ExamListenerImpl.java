/*
 * Handed to the exam controller as its state listener; it only stores the player activity it is
 * given.
 */
package com.obdera.zhongjiaxie.play.ui;

public final class ExamListenerImpl implements ExamWebController.ExamStateListener {
    public final JiJiaoPlayerActivity activity;

    public ExamListenerImpl(JiJiaoPlayerActivity activity) {
        this.activity = activity;
    }
}
